package windows.pmex.buyingpower;

public class DocumentSizeAndUppercaseFilter extends javax.swing.text.DocumentFilter {
}
