/*
 * Reports each declared name longer than 14 characters. "customerAccount" has 15 characters and is
 * reported, while "customerAccoun" has 14 and is not.
 */
package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;

public class AvoidLongVariableNameRule extends AbstractJavaRule {
    
           @Override
           public Object visit(ASTVariableDeclaratorId node, Object data) {
                  if (node != null && node.getImage()!= null && node.getImage().length() >14) {
                        addViolation(data, node);
                  }
                
                  return super.visit(node, data);
           }

}
