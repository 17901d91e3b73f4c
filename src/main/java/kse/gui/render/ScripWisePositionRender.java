package kse.gui.render;

/**
 * Cells of the scrip wise position table: volumes without decimals, prices and worth to two digits.
 */
public class ScripWisePositionRender extends KSETableRender {
}
