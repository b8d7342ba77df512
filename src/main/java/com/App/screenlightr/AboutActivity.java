/*
 * Builds the about text from the app name resource and the installed version name, in English,
 * Korean or Dutch by the default locale's language code. Any other code falls to the English text,
 * because default shares its label with "en".
 */
package com.App.screenlightr;

/**
 * About the app: its name, its version and what it does.
 */
public class AboutActivity extends InfoActivity {

    @Override
    protected String text() {
        String name = getString(R.string.app_name);
        // A code such as "fr" matches no case and takes the English branch.
        switch (language) {
            default:
            case "en":
                return name + "\nVersion " + versionName() + "\n\n"
                        + "A flashlight that uses the camera flash and the screen: blinking, a countdown, "
                        + "shake to light, screen lights and a Morse code flasher.";
            case "ko":
                return name + "\n버전 " + versionName() + "\n\n"
                        + "카메라 플래시와 화면을 쓰는 손전등 앱입니다: 깜빡임, 타이머, 흔들어 켜기, "
                        + "화면 손전등, 모스 부호 깜빡이기.";
            case "nl":
                return name + "\nVersie " + versionName() + "\n\n"
                        + "Een zaklamp met de cameraflits en het scherm: knipperen, een timer, "
                        + "schudden voor licht, schermverlichting en morsecode.";
        }
    }
}
