/*
 * Requires any class declaration that refers to a type named exactly EntityBean to sit in a
 * package whose name contains both com.valsavo and .ejb.bmp. The package name comes from the
 * enclosing source file scope. Type references are searched anywhere below the declaration, not
 * only in its implements clause.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;

public class PackageNameValidationEntityBeanRule extends AbstractJavaRule{
    
    public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
        
        String packageName = null;
        String className = null;
        List classOrInter=null;
        
        
        
        
        if(node.getScope().getEnclosingSourceFileScope().getPackageName() != null)
            packageName = node.getScope().getEnclosingSourceFileScope().getPackageName();
        
        classOrInter = node.findChildrenOfType(ASTClassOrInterfaceType.class);
        
        ASTClassOrInterfaceType astClassInter = null;
        if(classOrInter!=null && classOrInter.size()>0){
            for (Iterator it = classOrInter.iterator(); it.hasNext();) {
                astClassInter = (ASTClassOrInterfaceType)it.next();
                if(astClassInter!=null && astClassInter.getImage()!=null){
                    className = astClassInter.getImage();
                    // The match is case-sensitive and on the written name; the first EntityBean
                    // reference ends the loop, so a declaration gets at most one violation.
                    if(className.equals("EntityBean")) {
                        // Both tests are substring tests, not prefix tests:
                        // com.valsavo.ejb.bmp.order passes, while com.valsavo.service fails the
                        // second test and is reported.
                        if(!packageName.contains("com.valsavo")){
                            addViolation(data, node);
                            break;
                        }
                        else{
                            if(!packageName.contains(".ejb.bmp")){
                                addViolation(data, node);
                                break;
                            }
                            else{
                                break;
                            }
                            
                        }
                        
                        
                    }
                }
            }
            
            
            
        }
        
        
        return super.visit(node, data);
    }
    
    
    
    
}
