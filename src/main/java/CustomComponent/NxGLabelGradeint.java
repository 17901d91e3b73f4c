package CustomComponent;

/**
 * The gradient label of common.gui.component under the name the older renderers import.
 */
public class NxGLabelGradeint extends common.gui.component.NxGLabelGradeint {
}
