/*
 * Flags uses of the this keyword inside classes whose simple name contains SessionBean or
 * EntityBean. The class visit gathers every primary prefix beneath a matching declaration and
 * reports each one that uses the this modifier, then hands control to super so the traversal
 * continues into nested declarations.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;

public class AvoidThisKeywordInEjbsRule extends AbstractJavaRule {

    /**
     * This method is get the class type. 
     *
     * @param node the ASTClassOrInterfaceDeclaration .
     * @param data the Object
     * @return the Object 
     */
    @Override
    public Object visit(final ASTClassOrInterfaceDeclaration node, final Object data) {
        List priprefix = new ArrayList();
        
        // The check is a substring test on the declared name, so OrderSessionBeanImpl matches, and
        // interfaces named this way are checked as well.
        if (node.getImage().contains("SessionBean") || node.getImage().contains("EntityBean")) {
            priprefix = node.findChildrenOfType(ASTPrimaryPrefix.class);
            if (priprefix.size() > 0) {
                for (Iterator it = priprefix.iterator(); it.hasNext();) {
                    ASTPrimaryPrefix pprefix = (ASTPrimaryPrefix) it.next();
                    if (pprefix != null && pprefix.usesThisModifier()) {
                        addViolation(data, pprefix);
                    }
                }
            }
        }

        return super.visit(node, data);

    }
}
