/*
 * Reports a class whose name contains "SessionBean" or "DAO" when none of its methods is both
 * private and has "getConnection" in its name. visit filters on the class name and passes matching
 * classes to checkFieldViolation. That method sets a flag on any qualifying method and reports the
 * class node if the flag stays false.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;

public class GetConnectionCheckingRule
   	extends AbstractJavaRule
   {

      public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
         
         if(node != null && node.getImage() != null){
         if((node.getImage().contains("SessionBean")) || (node.getImage().contains("DAO")))
         {  // session beans and DAOs are expected to declare a private getConnection method
        	  checkFieldViolation(node,data);
         }
         }
         return super.visit(node,data);
      }
      
      private void checkFieldViolation(ASTClassOrInterfaceDeclaration node, Object data){
    
          List methodDecls = new ArrayList();
          boolean flag = false;
          
         methodDecls = node.findChildrenOfType(ASTMethodDeclaration.class);
         // A matching class that declares no methods at all is not reported.
         if(methodDecls.size() > 0){
        	 for(Iterator methodIt = methodDecls.iterator(); methodIt.hasNext();){
        		 ASTMethodDeclaration mdecl = (ASTMethodDeclaration)methodIt.next();
        		 // This is a substring match, so a private "getConnectionFromPool" also satisfies
        		 // the rule, while a public getConnection does not.
        		 if(mdecl.getMethodName().contains("getConnection")){
        			 if(mdecl.isPrivate()){
        				 flag = true;
        			 }
        		 }
        	 }
        	 if(!flag){
        		 addViolation(data,node);
        	 }
         }
      }
   }
