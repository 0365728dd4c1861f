package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTCompilationUnit;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPackageDeclaration;
import net.sourceforge.pmd.ast.ASTTypeDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;

public class AvoidPublicAttributesToJavaBeanRule extends AbstractJavaRule {

    /**
     * beanPackage marks a file whose package name contains ".bean". It is cleared at the start of each
     * file, since one rule instance checks every file of its thread.
     */
    boolean beanPackage = false;
    boolean publicField = false;

    @Override
    public Object visit(final ASTCompilationUnit node, final Object data) {
        beanPackage = false;
        return super.visit(node, data);
    }

    /**
     * The visit method.
     * @param node the ASTPackageDeclaration
     * @param data the Object
     * @return the Object 
     */
    @Override
    public Object visit(final ASTPackageDeclaration node, final Object data) {

        ASTName packName = node.getFirstChildOfType(ASTName.class);
        // This is a substring test, so "com.app.bean" and "com.app.beans.dto" both match. The
        // package declaration precedes the types in a file, so beanPackage is set before the type visit
        // runs.
        if (packName.getImage().contains(".bean")) {
            beanPackage = true;
        }

        return super.visit(node, data);
    }

    /**
     * The visit method.
     * @param node the ASTTypeDeclaration
     * @param data the Object
     * @return the Object 
     */
    @Override
    public Object visit(final ASTTypeDeclaration node, final Object data) {
        List fiedecls = new ArrayList();
        List vdeclid = new ArrayList();
        // Field declarations anywhere under the type are found, including those of nested classes.
        fiedecls = node.findChildrenOfType(ASTFieldDeclaration.class);
        for (Iterator it = fiedecls.iterator(); it.hasNext();) {
            ASTFieldDeclaration fdecl = (ASTFieldDeclaration) it.next();
            vdeclid = fdecl.findChildrenOfType(ASTVariableDeclarator.class);

            // The field declaration is reported once, at its first declarator, so public int a, b;
            // reports it once.
            for (Iterator it2 = vdeclid.iterator(); it2.hasNext();) {
                ASTVariableDeclarator vid = (ASTVariableDeclarator) it2.next();
                publicField = fdecl.isPublic();

                if (beanPackage && publicField) {
                    addViolation(data, fdecl);
                    break;
                }
            }
        }

        return super.visit(node, data);
    }
}
