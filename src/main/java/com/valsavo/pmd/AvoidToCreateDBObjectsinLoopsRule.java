package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTDoStatement;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTWhileStatement;
import net.sourceforge.pmd.ast.Node;
import net.sourceforge.pmd.ast.SimpleNode;

/*
 * CPD-OFF
 */
public class AvoidToCreateDBObjectsinLoopsRule extends AbstractJavaRule {

    /**
     * This method is get the for statement node
     *
     * @param node the ASTForStatement
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTForStatement node, final Object data) {
        // Every primary expression in the loop subtree is checked, but those in nested loops are
        // left to those loops' own visits.
        List firstExprList = node.findChildrenOfType(ASTPrimaryExpression.class);

        if (firstExprList.size() > 0) {
            for (Iterator it = firstExprList.iterator(); it.hasNext();) {
                ASTPrimaryExpression exprNode = (ASTPrimaryExpression) it.next();
                if (isNearestLoop(exprNode, node)) {
                    hasExprChild(exprNode, data);
                }

            }
        }
        // super.visit continues into the children, so nested loops get their own visit.
        return super.visit(node, data);
    }

    /**
     * This method is get the While statement node .
     *
     * @param node the ASTWhileStatement
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTWhileStatement node, final Object data) {

        if (node.containsChildOfType(ASTPrimaryExpression.class)) {

            List firstExprList = node.findChildrenOfType(ASTPrimaryExpression.class);

            if (firstExprList.size() > 0) {
                for (Iterator it = firstExprList.iterator(); it.hasNext();) {
                    ASTPrimaryExpression exprNode = (ASTPrimaryExpression) it.next();
                    if (isNearestLoop(exprNode, node)) {
                        hasExprChild(exprNode, data);
                    }

                }
            }
        }
        return super.visit(node, data);
    }
    
    /**
     * This method is get the do while statement node.
     * @param node the ASTDoStatement
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTDoStatement node, final Object data) {
        List firstExprList = node.findChildrenOfType(ASTExpression.class);

        if (firstExprList.size() > 0) {
            for (Iterator it = firstExprList.iterator(); it.hasNext();) {
                ASTExpression exprNode = (ASTExpression) it.next();
                if (isNearestLoop(exprNode, node)) {
                    hasExprChild2(exprNode, data);
                }
            }
        }
        return super.visit(node, data);
    }

    /**
     * This method is compares the create statements and prepare statements in Primary expression.
     * @param expr the ASTPrimaryExpression
     * @param data the Object
     */
    private void hasExprChild(final ASTPrimaryExpression expr, final Object data) {
        boolean flag = false;
        SimpleNode node = expr;
        List prinames = new ArrayList();
        // A prefix may hold a dotted name such as "conn.prepareStatement" for
        // conn.prepareStatement(sql).
        List lst = node.findChildrenOfType(ASTPrimaryPrefix.class);
        if (lst.size() > 0) {
            for (Iterator it = lst.iterator(); it.hasNext();) {
                ASTPrimaryPrefix primPrefix = (ASTPrimaryPrefix) it.next();
                // only the expression's own prefix; a nested expression is checked on its own
                if (primPrefix.jjtGetParent() != expr) {
                    continue;
                }
                prinames = primPrefix.findChildrenOfType(ASTName.class);

                if (prinames.size() > 0) {

                    for (Iterator itt = prinames.iterator(); itt.hasNext();) {
                        ASTName nameis = (ASTName) itt.next();

                        if (nameis != null && nameis.getImage() != null) {
                            // This is a substring test on the dotted name. "conn.createStatement"
                            // and "c.prepareStatementFor" match. A bare prepareStatement() has no
                            // dot and is not reported, and neither is prepareCall.
                            if (!(nameis.getImage().contains(".prepareStatement") || nameis.getImage()
                                    .contains(".createStatement"))) {
                                flag = false;
                            } else {
                                flag = true;
                            }

                        }

                        // Each matching name gets its own violation, so two calls in one loop give
                        // two.
                        if (flag == true) {
                            addViolation(data, nameis);
                        }

                    }

                }

            }
        }

    }

    /**
     * This method is get the expression nodes that have PrepareStatement or CreateStatement functions
     * in Primary expression.
     * @param expr The getChild expression nodes
     * @param data the Object
     */
    private void hasExprChild2(final ASTExpression expr, final Object data) {
        boolean flag = false;
        SimpleNode node = expr;
        SimpleNode nod = null;
        List lst = node.findChildrenOfType(ASTPrimaryPrefix.class);
        if (lst.size() > 0) {
            for (Iterator it = lst.iterator(); it.hasNext();) {
                ASTPrimaryPrefix primPrefix = (ASTPrimaryPrefix) it.next();

                if (primPrefix == null || primPrefix.jjtGetNumChildren() == 0
                        || primPrefix.getFirstParentOfType(ASTExpression.class) != expr) {
                    continue;
                }
                nod = (SimpleNode) primPrefix.jjtGetChild(0);

                if (nod != null && nod.getImage() != null) {
                    if (!(nod.getImage().contains(".prepareStatement") || nod.getImage().contains(".createStatement"))) {
                        flag = false;
                    } else {
                        flag = true;
                    }

                }
                if (flag == true) {
                    addViolation(data, nod);
                }

            }

        }
    }

    /**
     * True when the loop is the nearest for, while or do statement around the node.
     */
    private boolean isNearestLoop(final SimpleNode n, final SimpleNode loop) {
        for (Node p = n.jjtGetParent(); p != null; p = p.jjtGetParent()) {
            if (p instanceof ASTForStatement || p instanceof ASTWhileStatement || p instanceof ASTDoStatement) {
                return p == loop;
            }
        }
        return false;
    }

}
