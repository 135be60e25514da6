/*
 * Builds XmlDocument objects from text for the tests, always loading them through a temp file in
 * the given folder.
 */
package brateBex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import system.IO.Stream;
import system.IO.StreamReader;
import system.Xml.XmlDocument;

/** Reads and writes the XML the tests give and check. */
final class TestXml {
    private TestXml() {
    }

    static XmlDocument load(Path folder, String xml) throws IOException {
        // The file goes in the caller's JUnit temp folder, which removes it; the random name keeps
        // each load apart.
        Path file = Files.createTempFile(folder, "def", ".xml");
        Files.writeString(file, xml, StandardCharsets.UTF_8);
        XmlDocument document = new XmlDocument();
        document.Load(file.toString());
        return document;
    }

    static XmlDocument read(Path folder, Stream stream) throws IOException {
        // The whole stream is read as text and then loaded again through a file.
        return load(folder, new StreamReader(stream).ReadToEnd());
    }
}
