/*
 * Checks Languages against the test bundles under testlang. A missing key falls back to the given
 * default, and a chosen language is applied to the components of registered containers. The choice
 * is saved in ConfigSettings and reload listeners are fired. A downloaded language pack is
 * preferred when the date in its zip name is later than the build date passed to the constructor.
 */
package eg.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Translation: bundle texts, defaults, named components, chosen language, newer downloaded pack. */
class LanguagesTest {

    @Test
    void translatesAndFallsBack(@TempDir File dir) throws Exception {
        ConfigSettings cfg = new ConfigSettings("testlang/config", new File(dir, "prefs.cfg").getPath());
        JList<String> chooser = new JList<>();
        Languages lang = new Languages(chooser, "testlang/language", "testlang/language_bind", "lang", cfg,
                "langPrefer", new File(dir, "lang").getPath(), "20240101");
        // For a key missing from the bundles, the caller's default comes back unchanged.
        assertEquals("Missing", lang.getValue("noSuchKey.value", "Missing"));
        assertEquals("Engine speed", lang.getValue("readRpm.text", "x"));

        JPanel panel = new JPanel();
        JButton ok = new JButton("OK");
        ok.setName("okButton2");                 // shares the keys of okButton via the bind bundle
        JLabel plain = new JLabel("Design text");
        plain.setName("noKeyLabel");
        panel.add(ok);
        panel.add(plain);
        List<String> fired = new ArrayList<>();
        lang.addReloadListener(e -> fired.add(lang.getShortName()));
        // Registering the panel makes each reload translate its named components.
        lang.addContainer(panel, false);

        chooser.setSelectedIndex(chooser.getModel().getSize() - 1);   // en, pl
        lang.reload();
        assertEquals("pl", lang.getShortName());
        // okButton2 has no keys of its own; it is translated through okButton's keys, which the
        // bind bundle maps to it.
        assertEquals("Zatwierdź", ok.getText());
        // A component whose name has no key keeps its design-time text.
        assertEquals("Design text", plain.getText());
        assertEquals("Uruchom ponownie program", lang.getValue("prefRestartRequried.value", "Restart"));
        assertEquals("pl", cfg.getValue("langPrefer"));
        // The reload listener ran once, after Polish had been applied.
        assertEquals(List.of("pl"), fired);

        chooser.setSelectedIndex(0);
        lang.reload();
        assertEquals("OK", ok.getText());
        // Back in English, this lookup gives the caller's default, so the key has no English text
        // in these bundles.
        assertEquals("Restart", lang.getValue("prefRestartRequried.value", "Restart"));

        // a downloaded pack newer than the build date replaces the built-in Polish file
        cfg.setValue("langPrefer", "pl");
        new File(dir, "lang").mkdir();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(dir, "lang/lang_20250301.zip")))) {
            z.putNextEntry(new ZipEntry("language_pl.properties"));
            z.write("readRpm.text=Pr\\u0119dko\\u015b\\u0107 obrotowa\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        // With no chooser, the language comes from the langPrefer value saved in cfg.
        Languages packed = new Languages(null, "testlang/language", "testlang/language_bind", "lang", cfg,
                "langPrefer", new File(dir, "lang").getPath(), "20240101");
        assertEquals("pl", packed.getShortName());
        // The pack dated 20250301 is later than the build date 20240101, so its text wins.
        assertEquals("Prędkość obrotowa", packed.getValue("readRpm.text", "x"));
        Languages older = new Languages(null, "testlang/language", "testlang/language_bind", "lang", cfg,
                "langPrefer", new File(dir, "lang").getPath(), "20250401");
        // Here the build date 20250401 is later than the pack, so the built-in Polish text is
        // used.
        assertEquals("Obroty", older.getValue("readRpm.text", "x"));
    }
}
