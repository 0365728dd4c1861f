package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.SimpleNode;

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
            // The rightmost column that the statement reaches on any of its lines, however far it is
            // indented. Statements nested in it are measured on their own.
            int columnNumber = lastColumn(node);
            if (columnNumber > 80) {
                addViolation(data, node);
            }
        }

        return super.visit(node, data);
    }

    /**
     * The rightmost column at which the node or one of its descendants begins or ends, leaving out
     * nested block statements.
     * @param node the node
     * @return the column
     */
    private int lastColumn(final SimpleNode node) {
        int column = Math.max(node.getBeginColumn(), node.getEndColumn());
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            if (!(node.jjtGetChild(i) instanceof ASTBlockStatement)) {
                column = Math.max(column, lastColumn((SimpleNode) node.jjtGetChild(i)));
            }
        }
        return column;
    }
}
