// Stands in for .NET's System.Xml.XmlReaderSettings.
package system.Xml;

/**
 * Only CloseInput of .NET's reader settings is kept.
 */
public class XmlReaderSettings {
    private boolean closeInput;

    public boolean get_CloseInput() {
        return closeInput;
    }

    public void set_CloseInput(boolean closeInput) {
        this.closeInput = closeInput;
    }
}
