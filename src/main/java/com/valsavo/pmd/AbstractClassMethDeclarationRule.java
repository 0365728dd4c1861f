package com.valsavo.pmd;

import java.lang.reflect.Modifier;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;

public class AbstractClassMethDeclarationRule extends AbstractJavaRule {

    @Override
    public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
        // The superclass comes from reflection and is null for Object, for interfaces and for a
        // class that type resolution cannot load. An added public or other modifier fails the
        // equality with Modifier.ABSTRACT.
        Class superclass = node.getType() == null ? null : node.getType().getSuperclass();
         
         // flag classes whose superclass carries only the abstract modifier
         if (superclass != null && superclass.getModifiers()!=0
                    && superclass.getModifiers()==Modifier.ABSTRACT ) {
                
                addViolation(data, node);
            }

        return data;
    }
    
    
    
}
