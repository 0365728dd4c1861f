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
import net.sourceforge.pmd.ast.SimpleNode;

/*
 * CPD-OFF
 */
public class AvoidMethodsInExprLoopsRule extends AbstractJavaRule {

    /**
     * This method is get the for statement node.
     *
     * @param node the ASTForStatement
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTForStatement node, final Object data) {
        // findChildrenOfType collects matching nodes from the whole loop subtree, so both the
        // header and the body are checked. An expression inside a nested loop is reported again
        // when that inner loop is visited.
        List firstExprList = node.findChildrenOfType(ASTPrimaryExpression.class);
        if (firstExprList != null && firstExprList.size() > 0) {
            for (Iterator it = firstExprList.iterator(); it.hasNext();) {
                ASTPrimaryExpression exprNode = (ASTPrimaryExpression) it.next();
                if (exprNode != null) {
                    hasExprChild(exprNode, data);
                }
            }
        }
        // super.visit continues into the children, which is how nested loops reach their own
        // visit.
        return super.visit(node, data);
    }

    /**
     * This method is get the While statement node.
     *
     * @param node the ASTWhileStatement
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTWhileStatement node, final Object data) {
        List firstExprList = node.findChildrenOfType(ASTPrimaryExpression.class);
        if (firstExprList != null && firstExprList.size() > 0) {
            for (Iterator it = firstExprList.iterator(); it.hasNext();) {
                ASTPrimaryExpression exprNode = (ASTPrimaryExpression) it.next();
                if (exprNode != null) {
                    hasExprChild(exprNode, data);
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
        // Do loops are checked through ASTExpression nodes with the first-child lookup in
        // hasExprChild2, not the name lookup used for for and while loops.
        List firstExprList = node.findChildrenOfType(ASTExpression.class);
        if (firstExprList != null && firstExprList.size() > 0) {
            for (Iterator it = firstExprList.iterator(); it.hasNext();) {
                ASTExpression exprNode = (ASTExpression) it.next();
                if (exprNode != null) {
                    hasExprChild2(exprNode, data);
                }
            }
        }
        return super.visit(node, data);
    }

    /**
     * This method is get the expression nodes that have length/size functions
     * in Primary expression.
     *
     * @param expr the ASTPrimaryExpression .
     * @param data the Object
     */
    private void hasExprChild(final ASTPrimaryExpression expr, final Object data) {
        boolean flag = false;
        SimpleNode node = expr;
        // A prefix may hold a dotted ASTName, e.g. "items.size" for items.size() or "args.length"
        // for args.length.
        List lst = node.findChildrenOfType(ASTPrimaryPrefix.class);
        List lstNames = new ArrayList();
        ASTName astNam = null;
        if (lst != null && lst.size() > 0) {
            for (Iterator it = lst.iterator(); it.hasNext();) {
                ASTPrimaryPrefix primPrefix = (ASTPrimaryPrefix) it.next();
                // only the expression's own prefix; a nested expression is checked on its own
                if (primPrefix != null && primPrefix.jjtGetParent() == expr) {
                    lstNames = primPrefix.findChildrenOfType(ASTName.class);
                    if (lstNames != null && lstNames.size() > 0) {
                        Iterator itrr = lstNames.iterator();
                        while (itrr.hasNext()) {
                            astNam = (ASTName) itrr.next();
                            if (null != astNam) {
                                // This is a substring test on the dotted name. "items.size",
                                // "arr.length" and "items.sizeLimit" all match. A bare size() call
                                // has no dot and is not reported.
                                if (!(astNam.getImage().contains(".length")
                                        || astNam.getImage().contains(".size"))) {
                                    flag = false;
                                } else {
                                    flag = true;
                                }
                                // flag is recomputed for every name, so each matching name in the
                                // expression gets its own violation.
                                if (flag) {
                                    addViolation(data, astNam);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This method is get the expression nodes that have length/size functions in do statement.
     *
     * @param expr the ASTExpression
     * @param data the Object
     */
    private void hasExprChild2(final ASTExpression expr, final Object data) {
        boolean flag = false;
        SimpleNode node = expr;
        SimpleNode nod = null;

        List lst = node.findChildrenOfType(ASTPrimaryPrefix.class);
        if (lst != null && lst.size() > 0) {
            for (Iterator it = lst.iterator(); it.hasNext();) {
                ASTPrimaryPrefix primPrefix = (ASTPrimaryPrefix) it.next();
                // only the expression's own prefixes; a nested expression is checked on its own
                if (primPrefix != null && primPrefix.jjtGetNumChildren() > 0
                        && primPrefix.getFirstParentOfType(ASTExpression.class) == expr) {
                    // Only the first child of each prefix is examined. For a name prefix that is
                    // the ASTName carrying the dotted path. Children with a null image are
                    // skipped.
                    nod = (SimpleNode) primPrefix.jjtGetChild(0);
                    if (nod != null && nod.getImage() != null) {
                        // This is the same substring test as in hasExprChild, e.g. "v.size"
                        // matches.
                        if (!(nod.getImage().contains(".length") 
                                || nod.getImage().contains(".size"))) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                        if (flag) {
                            addViolation(data, nod);
                        }
                    }
                }
            }
        }
    }
}
