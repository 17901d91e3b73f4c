package Utilities;

/** The same unpacking as common.gui.util.CompressManager, under the name the older windows import. */
public class CompressManager extends common.gui.util.CompressManager {
}
