/*
 * Gives InfoActivity the changelog text: a localized heading, the installed version name and a
 * fixed list of features, chosen by the default locale's language code. English is also the
 * fallback, since default shares its label with "en". The Korean and Dutch texts list the same six
 * items.
 */
package com.App.screenlightr;

/**
 * The changelog: this version and what it brings.
 */
public class ChangelogActivity extends InfoActivity {

    @Override
    protected String text() {
        // Only "ko" and "nl" get their own text; the language was read once, when InfoActivity was
        // constructed.
        switch (language) {
            default:
            case "en":
                // versionName() yields an empty string when the package cannot be found, which
                // leaves "Version " with nothing after it.
                return "Changelog\n\nVersion " + versionName() + "\n\n"
                        + "- Flashlight switch with blinking, its interval and a countdown timer\n"
                        + "- Shake to turn the flashlight on or off, with pocket detection\n"
                        + "- Screen lights: white, orange and a colour of your choice\n"
                        + "- Morse code converter that flashes your text\n"
                        + "- Dark mode\n"
                        + "- English, Korean and Dutch";
            case "ko":
                return "변경 내역\n\n버전 " + versionName() + "\n\n"
                        + "- 깜빡임, 깜빡임 간격, 타이머가 있는 손전등 스위치\n"
                        + "- 흔들어 손전등 켜기/끄기, 주머니 감지\n"
                        + "- 화면 손전등: 흰색, 주황색, 원하는 색\n"
                        + "- 입력한 글을 깜빡여 주는 모스 부호 변환기\n"
                        + "- 다크 모드\n"
                        + "- 영어, 한국어, 네덜란드어";
            case "nl":
                return "Wijzigingen\n\nVersie " + versionName() + "\n\n"
                        + "- Zaklampschakelaar met knipperen, knipperinterval en een timer\n"
                        + "- Schudden om de zaklamp aan of uit te zetten, met zakdetectie\n"
                        + "- Schermverlichting: wit, oranje en een kleur naar keuze\n"
                        + "- Morsecode-converter die je tekst laat knipperen\n"
                        + "- Donkere modus\n"
                        + "- Engels, Koreaans en Nederlands";
        }
    }
}
