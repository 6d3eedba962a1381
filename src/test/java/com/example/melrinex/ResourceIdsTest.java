/*
 * Reads every pinned resource in public.xml into a map from numeric id to "type/name". It then
 * scans each regular file under src/main/java for integer literals shaped like resource ids. For
 * each literal found, it asserts that the id is pinned and that the running app's Resources report
 * the same package-qualified name. Both paths are relative, so the test relies on the working
 * directory being the module root.
 */
package com.example.melrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every numeric resource id written in the sources is pinned in public.xml, and the built package has it under that name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {
    @Test
    public void everyLiteralIdIsPinnedToItsName() throws IOException {
        Map<Integer, String> pinned = new HashMap<>();
        // The pattern needs the attributes in the order type, name, id. Group 3 holds the hex
        // digits without 0x, and parseUnsignedInt with radix 16 parses them without tripping on
        // the sign bit. A repeated id keeps the last name seen.
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"")
                .matcher(Files.readString(Paths.get("src/main/res/values/public.xml")));
        while (m.find()) pinned.put(Integer.parseUnsignedInt(m.group(3), 16), m.group(1) + "/" + m.group(2));
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Group 1 matches a ten-digit decimal literal starting 2131; group 2 matches 0x7f followed
        // by six hex digits. The word boundaries stop a part of a longer number from matching.
        Pattern literal = Pattern.compile("\\b(2131\\d{6})\\b|\\b0x(7f[0-9a-fA-F]{6})\\b");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Matcher l = literal.matcher(Files.readString(file));
                while (l.find()) {
                    // Only one group is non-null per match, which decides whether the text is read
                    // as decimal or as hex.
                    int id = l.group(1) != null ? Integer.parseInt(l.group(1)) : Integer.parseUnsignedInt(l.group(2), 16);
                    assertTrue(file + ": " + l.group() + " is not pinned", pinned.containsKey(id));
                    // getResourceName answers in package:type/name form, so the expected value
                    // puts the package in front of the pinned entry.
                    assertEquals(file + ": " + l.group(), "com.example.melrinex:" + pinned.get(id), res.getResourceName(id));
                }
            }
        }
    }
}
