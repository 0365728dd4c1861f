package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlockStatement;

/**
 * This is a PMD rule. This rule is used to find Avoid Java Source Lines Too Long is used.
 */
public class AvoidTooLongLinesRule extends AbstractJavaRule {

    /**
     * This method is used to get the line column by using ASTblock Statement.  
     * To fix the error  Java Source Lines Too Long
     * @param node the ASTBlockStatement.
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTBlockStatement node, final Object data) {
        if (node != null && node.getBeginColumn() > 0 && node.getEndColumn() > 0) {
            // The column where the statement ends is the length of its last line up to there. A
            // statement ending at column 95 is reported, however far it is indented.
            int columnNumber = node.getEndColumn();
            if (columnNumber > 80) {
                addViolation(data, node);
            }
        }

        return super.visit(node, data);
    }
}
