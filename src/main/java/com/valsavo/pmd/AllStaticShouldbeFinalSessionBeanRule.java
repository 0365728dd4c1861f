/*
 * Reports each static, non-final field declared directly in a class whose name ends in "Bean". The
 * visit keeps only field declarations whose nearest enclosing class is this node, then calls
 * super.visit so nested classes get their own visit and check their own fields.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.SimpleNode;

public class AllStaticShouldbeFinalSessionBeanRule extends AbstractJavaRule {

    public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
        List fiedecls = new ArrayList();
        ASTFieldDeclaration fdecl = null;
        SimpleNode fiedecl = null;

        // Collects the field declarations found under this class node; those of a nested class
        // are left to that class's own visit.
        fiedecls = node.findChildrenOfType(ASTFieldDeclaration.class);
        if (fiedecls == null || fiedecls.size() <= 0) {
        } else {
            for (Iterator it = fiedecls.iterator(); it.hasNext(); ) {
                fdecl = (ASTFieldDeclaration)it.next();

                if (fdecl != null) {
                    fiedecl = fdecl;
                }
                // The class-name test runs once per field, so a class with no "Bean" suffix
                // reports nothing. In class "OrderBean", "static int count;" is reported and
                // "static final int MAX = 5;" is not.
                if (node != null && node.getImage() != null &&
                        fdecl.getFirstParentOfType(ASTClassOrInterfaceDeclaration.class) == node &&
                        node.getImage().endsWith("Bean") &&
                        fdecl.isStatic() && !fdecl.isFinal()) {
                    addViolation(data, fiedecl);
                }
            }
        }

        return super.visit(node, data);
    }

}
