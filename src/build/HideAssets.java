/*
 * Reads the manifest as text, takes the CONFIG_KEY value out of it, then passes each file of the
 * source folder through AESUtils.encode with that key. The encoded file name becomes the asset
 * name and the encoded content becomes its text. The key must be found before any file is written.
 */
import com.belrozo.game.core.utils.AESUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step: writes each readable config file of the source folder as an asset whose name and
 * content are hidden with AESUtils.encode under the manifest's CONFIG_KEY, as AssetsUtils reads them.
 * Arguments: manifest, source folder, asset folder.
 */
public class HideAssets {

    public static void main(String[] args) throws Exception {
        String manifest = new String(Files.readAllBytes(new File(args[0]).toPath()), StandardCharsets.UTF_8);
        // The pattern needs the quoted name to be followed only by whitespace and then
        // android:value, so the value attribute must come right after the name; group 1 runs up to
        // the next quote.
        Matcher matcher = Pattern.compile("\"com\\.belrozo\\.game\\.core\\.CONFIG_KEY\"\\s+android:value=\"([^\"]+)\"").matcher(manifest);
        if (!matcher.find()) {
            throw new IllegalStateException("manifest has no com.belrozo.game.core.CONFIG_KEY");
        }
        String key = matcher.group(1);
        for (File file : new File(args[1]).listFiles()) {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            File asset = new File(args[2], AESUtils.encode(file.getName(), key));
            Files.write(asset.toPath(), AESUtils.encode(content, key).getBytes(StandardCharsets.UTF_8));
        }
    }
}
