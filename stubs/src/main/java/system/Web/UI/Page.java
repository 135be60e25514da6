// Stands in for ASP.NET's System.Web.UI.Page, the base of the converted pages.
package system.Web.UI;

public class Page extends system.Object {
    public Page() {
    }
}
