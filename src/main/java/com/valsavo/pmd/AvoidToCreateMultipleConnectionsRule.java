package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclarator;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.ASTTryStatement;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * <pre>
 * The Rule is about Avoiding to create multiple connections in a single method.
 * Example:
 * Connection conn1 = null;
 * Connection conn2 = null;
 * conn1 = getConnection();
 * conn2 = getConnection();
 * In the above method getConnection is a user defined function. 
 * A method that is itself named "getConnection" is not checked.
 * </pre>
 */
public class AvoidToCreateMultipleConnectionsRule extends AbstractJavaRule {

    /**
     * This method is used to get the ASTMethodDeclaration nodes and inside
     * these method blocks perform to find duplicate connections in a single
     * method and display that as an error.
     * 
     * Pmd Rule is about Avoiding to create multiple connections in a single
     * method. Invalid Code: Connection conn1 = null; Connection conn2 = null;
     * conn1 = getConnection() conn2 = getConnection();
     * 
     * @param node the ASTMethodDeclaration.
     * @param data the Object
     * @return the Object
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object visit(final ASTMethodDeclaration node, final Object data) {
        List setnames = new ArrayList();
        ASTMethodDeclarator astmeth = null;
        List nameDec = new ArrayList();

        List tryDec = new ArrayList();
        // A method named getConnection, in any letter case, is not checked.
        List methdec = node.findChildrenOfType(ASTMethodDeclarator.class);
        if (methdec != null && methdec.size() > 0) {
            for (Iterator itrr = methdec.iterator(); itrr.hasNext();) {
                astmeth = (ASTMethodDeclarator) itrr.next();
                if (astmeth != null && astmeth.getImage() != null
                        && !(astmeth.getImage().equalsIgnoreCase("getConnection"))) {
                    // Only the first block statement that contains a try statement is examined.
                    // The breaks below end the walk after it.
                    List blkDec = node.findChildrenOfType(ASTBlockStatement.class);
                    if (blkDec != null && blkDec.size() > 0) {
                        for (Iterator it1 = blkDec.iterator(); it1.hasNext();) {
                            ASTBlockStatement astBlk = (ASTBlockStatement) it1.next();
                            if (astBlk != null) {
                                tryDec = astBlk.findChildrenOfType(ASTTryStatement.class);
                                if (tryDec != null && tryDec.size() > 0) {
                                    for (Iterator it2 = tryDec.iterator(); it2.hasNext();) {
                                        // Tries in that block are scanned until the first one
                                        // holding statement expressions, and only that one is
                                        // used. Its statement expressions include those in its
                                        // catch and finally blocks and in nested tries.
                                        ASTTryStatement astTry = (ASTTryStatement) it2.next();
                                        if (astTry != null) {
                                            List stmtExp = astTry.findChildrenOfType(ASTStatementExpression.class);
                                            if (stmtExp != null && stmtExp.size() > 0) {
                                                for (Iterator it3 = stmtExp.iterator(); it3.hasNext();) {
                                                    ASTStatementExpression exprNode = (ASTStatementExpression) it3
                                                            .next();
                                                    if (exprNode != null) {
                                                        // Only statement expressions count. conn =
                                                        // getConnection(); is collected, but Connection c =
                                                        // getConnection(); is a declaration and is not, and
                                                        // neither is any call outside the try.
                                                        nameDec = exprNode.findChildrenOfType(ASTName.class);
                                                        if (nameDec != null && nameDec.size() > 0) {
                                                            for (Iterator it6 = nameDec.iterator(); it6.hasNext();) {
                                                                ASTName astName = (ASTName) it6.next();
                                                                // This matches a bare getConnection in any case, or
                                                                // a dotted name containing ".getConnection", e.g.
                                                                // "ds.getConnection" or
                                                                // "DriverManager.getConnection".
                                                                if (astName != null && astName.getImage() != null
                                                                        && (astName.getImage().equalsIgnoreCase(
                                                                                "getConnection") || astName.getImage()
                                                                                .contains(".getConnection"))) {
                                                                    setnames.add(astName);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }

                }

            }
        }

        // At least two collected calls are needed. Every one of them is then reported, so two
        // calls give two violations.
        if (setnames != null && setnames.size() > 1) {
            for (Iterator itr1 = setnames.iterator(); itr1.hasNext();) {
                ASTName getname = (ASTName) itr1.next();
                if (getname != null) {
                    SimpleNode nod = getname;
                    addViolation(data, nod);
                }
            }
        }

        return super.visit(node, data);
    }
}
