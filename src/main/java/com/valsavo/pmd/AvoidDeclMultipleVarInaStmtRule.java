/*
 * Reports each field or local variable declaration that declares two or more variables in one
 * statement, such as "int a, b;". Both visits count the declarators below the node and report the
 * declaration node itself.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;

public class AvoidDeclMultipleVarInaStmtRule extends AbstractJavaRule {
    
           @Override
           public Object visit(ASTFieldDeclaration node, Object data) {
                  List vdeclarations = new ArrayList();
                  vdeclarations = node.findChildrenOfType(ASTVariableDeclarator.class);
                  // Two or more declarators give one report on the whole declaration, not one
                  // report for each extra variable.
                  if (vdeclarations.size() >= 2) {
                	  addViolation(data, node);
                  }
                
                  return super.visit(node, data);
           }
           public Object visit(ASTLocalVariableDeclaration node, Object data) {
               List localvariabledecl = new ArrayList();
                  localvariabledecl = node.findChildrenOfType(ASTVariableDeclarator.class);
                   
                  // A for-loop header such as "for (int i = 0, j = 0; ...)" is a local variable
                  // declaration, so it is reported too.
                  if (localvariabledecl.size() >= 2) {
                        addViolation(data, node);
                  }
                
                  return super.visit(node, data);
           }
     
}
