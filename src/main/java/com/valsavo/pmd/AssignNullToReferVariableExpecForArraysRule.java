/*
 * Reports array field and array local variable declarations that contain no null literal anywhere
 * inside them. The first pass checks the fields whose nearest enclosing class is this node. The
 * second pass checks the methods whose nearest class is this node, and in each of them the local
 * declarations whose nearest method is that method. Calling super.visit afterwards lets each
 * nested class repeat both passes for its own members.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTNullLiteral;

public class AssignNullToReferVariableExpecForArraysRule extends AbstractJavaRule {

    @Override
    public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
    	 List fiedecls = new ArrayList();

         fiedecls = node.findChildrenOfType(ASTFieldDeclaration.class);
         if (fiedecls.size() > 0) {
             for (Iterator it = fiedecls.iterator(); it.hasNext(); ) {
                 ASTFieldDeclaration fdecl = (ASTFieldDeclaration)it.next();
             // A null literal anywhere in the declaration clears it: "int[] a = null;" passes,
             // while "int[] a;" is reported. Members of a nested class are left to its own visit.
             if(fdecl.isArray() && fdecl !=null && fdecl.getFirstParentOfType(ASTClassOrInterfaceDeclaration.class) == node && !fdecl.containsChildOfType(ASTNullLiteral.class)){
            	 addViolation(data, fdecl);
             }
         }
      }
         
         List methdecls = new ArrayList();
         List vardecls = new ArrayList();
         
       methdecls = node.findChildrenOfType(ASTMethodDeclaration.class);  
       if(methdecls.size() >0){
         for(Iterator it1 = methdecls.iterator(); it1.hasNext();){
        ASTMethodDeclaration mdecl=(ASTMethodDeclaration)it1.next();  
         // Only methods of this class are searched, so a method of a nested class is handled when
         // that class is visited.
         if(mdecl !=null && mdecl.getFirstParentOfType(ASTClassOrInterfaceDeclaration.class) == node){
        	 vardecls = mdecl.findChildrenOfType(ASTLocalVariableDeclaration.class);
        	 if(vardecls.size() > 0){
        		  for(Iterator it3 = vardecls.iterator(); it3.hasNext();){
        			  ASTLocalVariableDeclaration locdecl=(ASTLocalVariableDeclaration)it3.next();
        			  // "int[] b = new int[3];" is reported because no null literal appears in it,
        			  // while "int[] c = null;" is not.
        			  if(locdecl.isArray() && locdecl.getFirstParentOfType(ASTMethodDeclaration.class) == mdecl && !locdecl.containsChildOfType(ASTNullLiteral.class)){
        				  addViolation(data, locdecl);
        			  } 
        		  }
        	 }
         }
       }
       }
       
    return super.visit(node, data);
    }

}
