package com.App.screenlightr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * This converts English letters and digits to International Morse code and flashes it with the
 * torch. Stop ends the flashing, and Back pressed twice within two seconds leaves.
 */
public class MorseActivity extends AppCompatActivity {

    /**
     * A dot is one unit on, a dash three; one unit off inside a letter, three between letters and
     * seven between words.
     */
    static final long UNIT_MS = 200;
    private static final long BACK_AGAIN_MS = 2000;
    private static final String[] CODES = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----."};
    final String language = Locale.getDefault().getLanguage();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastBack = -BACK_AGAIN_MS;
    private EditText input;
    private TextView output;

    /**
     * Letters are apart by a space and words by " / ". Characters other than A-Z, a-z and 0-9
     * are left out.
     */
    static String toMorse(String text) {
        StringBuilder morse = new StringBuilder();
        for (String word : text.toUpperCase(Locale.ROOT).split("\\s+")) {
            StringBuilder letters = new StringBuilder();
            for (char c : word.toCharArray()) {
                String code = c >= 'A' && c <= 'Z' ? CODES[c - 'A'] : c >= '0' && c <= '9' ? CODES[26 + c - '0'] : null;
                if (code != null) {
                    letters.append(letters.length() > 0 ? " " : "").append(code);
                }
            }
            if (letters.length() > 0) {
                morse.append(morse.length() > 0 ? " / " : "").append(letters);
            }
        }
        return morse.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morse);
        input = findViewById(R.id.morse_input);
        output = findViewById(R.id.morse_output);
        findViewById(R.id.morse_start).setOnClickListener(v -> start());
        findViewById(R.id.morse_stop).setOnClickListener(v -> stop());
    }

    private void start() {
        stop();
        String morse = toMorse(input.getText().toString());
        output.setText(morse);
        if (morse.isEmpty()) {
            switch (language) {
                default:
                case "en":
                    Toast.makeText(this, "Please enter English letters or numbers.", Toast.LENGTH_SHORT).show();
                    break;
                case "ko":
                    Toast.makeText(this, "영어 또는 숫자를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    break;
                case "nl":
                    Toast.makeText(this, "Voer Engelse letters of cijfers in.", Toast.LENGTH_SHORT).show();
                    break;
            }
            return;
        }
        // Each symbol is followed by one unit off; a space adds two more (three between
        // letters) and " / " adds six (seven between words).
        long time = 0;
        for (char c : morse.toCharArray()) {
            if (c == '.' || c == '-') {
                handler.postDelayed(() -> Torch.set(this, true), time);
                time += (c == '.' ? 1 : 3) * UNIT_MS;
                handler.postDelayed(() -> Torch.set(this, false), time);
                time += UNIT_MS;
            } else {
                time += 2 * UNIT_MS;
            }
        }
    }

    private void stop() {
        handler.removeCallbacksAndMessages(null);
        Torch.set(this, false);
    }

    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        if (now - lastBack < BACK_AGAIN_MS) {
            stop();
            finish();
            return;
        }
        lastBack = now;
        switch (language) {
            default:
            case "en":
                Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT).show();
                break;
            case "ko":
                Toast.makeText(this, "나가려면 뒤로가기 버튼을 한 번 더 누르세요.", Toast.LENGTH_SHORT).show();
                break;
            case "nl":
                Toast.makeText(this, "Druk nogmaals op terug om af te sluiten.", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        stop();
        super.onDestroy();
    }
}
