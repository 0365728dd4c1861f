package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * This is a PMD rule. This rule is used to find Avoid having Same variable in
 * code with difference in case is used.
 */
public class AvoidSameVariableNameDiffInCaseRule extends AbstractJavaRule {

    /**
     * This method is used to find duplicate and repetitive field names with
     * different in case in class level. 
     * To fix the error remove the duplicates and 
     * repetitive field names with different in case.
     * 
     * @param node the ASTClassOrInterfaceDeclaration.
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(final ASTClassOrInterfaceDeclaration node, final Object data) {
        // i and j are positions in two walks over the same declarator list. i != j keeps a
        // declarator from matching itself.
        int i = 0;
        int j = 0;

        String originalVal = "";
        String valTobeCompare = "";
        SimpleNode simpleNode2 = null;
        SimpleNode simpleNode = null;

        ASTVariableDeclarator nameVal2 = null;
        ASTVariableDeclarator nameVal = null;

        List varListVariables = null;
        List varList = node.findChildrenOfType(ASTVariableDeclarator.class);
        Iterator it = varList.iterator();

        while (it.hasNext()) {
            nameVal = (ASTVariableDeclarator) it.next();
            // Child 0 of a declarator is its VariableDeclaratorId, whose image is the variable
            // name.
            simpleNode = (SimpleNode) nameVal.jjtGetChild(0); 
            originalVal = simpleNode.getImage();

            // The list holds every declarator under the class, fields and local variables alike. A
            // local "count" in two different methods therefore also matches.
            varListVariables = node.findChildrenOfType(ASTVariableDeclarator.class);
            Iterator iter = varListVariables.iterator();
            while (iter.hasNext()) {
                nameVal2 = (ASTVariableDeclarator) iter.next();
                simpleNode2 = (SimpleNode) nameVal2.jjtGetChild(0); 
                valTobeCompare = simpleNode2.getImage();
                
                // Identical names do not match. With "count" and "Count", both
                // are reported once each. The break limits each declarator to one violation per
                // class visit. The comparison is quadratic in the number of declarators.
                if (i != j && originalVal.equalsIgnoreCase(valTobeCompare) && !originalVal.equals(valTobeCompare)) {
                    addViolation(data, simpleNode);
                    break;
                }
                ++j;
            }
            ++i;
            j = 0;
        }

        return super.visit(node, data);
    }
}
