/*
 * Reports local variables declared without an initializer inside for, while and do loops. Each of
 * the three loop visits runs the same check. If the loop has a Statement child, it collects every
 * variable declarator in the loop's subtree and reports each one that has no VariableInitializer
 * child. The traversal then continues through super into the loop body.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTDoStatement;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTStatement;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableInitializer;
import net.sourceforge.pmd.ast.ASTWhileStatement;
import net.sourceforge.pmd.ast.SimpleNode;

/*
 * CPD-OFF
 */
public class AvoidToCreateTempObjectsinLoopsRule extends AbstractJavaRule {

    /**
     * This method is get the for statement node .
     *
     * @param node the ASTForStatement
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTForStatement node, final Object data) {
        // The loop body is parsed as a Statement child, so this guard passes for any loop that has
        // a body. Header declarators such as int i = 0 carry an initializer and are not reported.
        if (node.containsChildOfType(ASTStatement.class)) {
            List vardecl = new ArrayList();
            vardecl = node.findChildrenOfType(ASTVariableDeclarator.class);
            if (vardecl != null && vardecl.size() > 0) {
                for (Iterator it = vardecl.iterator(); it.hasNext();) {
                    ASTVariableDeclarator vdecl = (ASTVariableDeclarator) it.next();
                    // String s; in the body is reported, while String s = null; is not, because
                    // only a missing VariableInitializer child triggers the report.
                    if (vdecl != null && !vdecl.containsChildOfType(ASTVariableInitializer.class)) {
                        SimpleNode sim = vdecl;
                        addViolation(data, sim);
                    }

                }
            }

        }
        return super.visit(node, data);
    }

    /**
     * This method is get the while statement node .
     *
     * @param node the ASTWhileStatement
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTWhileStatement node, final Object data) {
        // This is the same check as the for visit. The while condition is an Expression, so the
        // Statement child tested here is the loop body.
        if (node.containsChildOfType(ASTStatement.class)) {
            List vardecl = new ArrayList();
            vardecl = node.findChildrenOfType(ASTVariableDeclarator.class);
            if (vardecl != null && vardecl.size() > 0) {
                for (Iterator it = vardecl.iterator(); it.hasNext();) {
                    ASTVariableDeclarator vdecl = (ASTVariableDeclarator) it.next();
                    if (vdecl != null && !vdecl.containsChildOfType(ASTVariableInitializer.class)) {
                        SimpleNode sim = vdecl;
                        addViolation(data, sim);
                    }

                }
            }

        }

        return super.visit(node, data);
    }
    
    /**
     * This method is get the do while statement node.
     *
     * @param node the ASTDoStatement
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTDoStatement node, final Object data) {
        // This is the same check again for a do loop, where the body Statement comes before the
        // while condition.
        if (node.containsChildOfType(ASTStatement.class)) {
            List vardecl = new ArrayList();
            vardecl = node.findChildrenOfType(ASTVariableDeclarator.class);
            if (vardecl != null && vardecl.size() > 0) {
                for (Iterator it = vardecl.iterator(); it.hasNext();) {
                    ASTVariableDeclarator vdecl = (ASTVariableDeclarator) it.next();
                    if (vdecl != null && !vdecl.containsChildOfType(ASTVariableInitializer.class)) {
                        SimpleNode sim = vdecl;
                        addViolation(data, sim);
                    }

                }
            }

        }
        return super.visit(node, data);
    }

}
