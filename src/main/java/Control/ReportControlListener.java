/*
 * Callbacks a ReportControl invokes, one per toolbar action, each receiving an event whose source
 * is that panel.
 */
package Control;

public interface ReportControlListener {

    void ReportControl_Print(ReportControlEvent event);

    void ReportControl_Save(ReportControlEvent event);

    void ReportControl_Pdf(ReportControlEvent event);

    void ReportControl_View(ReportControlEvent event);

    void ReportControl_CustomExport(ReportControlEvent event);
}
