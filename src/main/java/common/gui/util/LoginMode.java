package common.gui.util;

/**
 * Which exchanges the logged-in user trades: equities only (KSE), commodities only (PMEX) or both.
 * Set from the login reply (or the applet's LoginMode parameter); the name is also part of the
 * dock layout file name ("Dock1" + loginMode + ".txt").
 */
public enum LoginMode {
    /**
     * The constant names are used as text in the layout file name, so renaming one changes which
     * file is read.
     */
    KSE, PMEX, KSEPMEX
}
