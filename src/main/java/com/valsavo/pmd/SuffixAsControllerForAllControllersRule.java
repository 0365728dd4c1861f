/*
 * Reports a class that declares a public void method named handleRequest when the class name does
 * not end in "Controller". For each class or interface declaration PMD visits, it searches all
 * method declarations beneath it and keeps only those whose nearest body belongs to this
 * declaration. Each qualifying method adds a violation on the class. For example, OrderHandler
 * with public void handleRequest(...) is reported, while OrderController is not.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;

public class SuffixAsControllerForAllControllersRule extends AbstractJavaRule {

    public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
        List methodDeclList = null;
        ASTMethodDeclaration methodDecn = null;
        String className = null;
        if(node != null && node.getImage() != null){
        	className = node.getImage();
        }
        methodDeclList = node.findChildrenOfType(ASTMethodDeclaration.class);
        if(methodDeclList != null && methodDeclList.size() > 0){
            for(Iterator it = methodDeclList.iterator(); it.hasNext();){
                methodDecn = (ASTMethodDeclaration) it.next();
                // The method name and the suffix are matched case-sensitively. Each matching
                // overload adds its own violation on the class. Methods of nested and anonymous
                // classes are not the class's own.
                if(methodDecn != null && methodDecn.getFirstParentOfType(ASTClassOrInterfaceBody.class).jjtGetParent() == node && methodDecn.isPublic() && methodDecn.isVoid() && methodDecn.getMethodName() != null && className != null && !"".equals(className) && "handleRequest".equals(methodDecn.getMethodName())){
                    if(!className.endsWith("Controller")){
                    	addViolation(data, node);
                    }
                }
            }
        } 
        // super.visit carries the walk into nested classes, which are checked on their own visits
        // against their own names.
        return super.visit(node, data);
    }

}
