/*
 * Reports StringBuffer types in field declarators and in expressions inside methods when no
 * literal or name sits anywhere under that declarator or expression. So "new StringBuffer(64)"
 * passes and "new StringBuffer()" is reported. The field visit and the method visit apply the same
 * test to different nodes, and both return to the default traversal.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.SimpleNode;

public class InitialcapacitySBRule extends AbstractJavaRule{
	

public Object visit(ASTFieldDeclaration node, Object data){
		  List vdeclarations = new ArrayList();
		  SimpleNode fieldNode = node;	  
		  vdeclarations = fieldNode.findChildrenOfType(ASTVariableDeclarator.class);
			  //Find out if the field has been initialized
		  for(Iterator it = vdeclarations.iterator(); it.hasNext();){
			  ASTVariableDeclarator varDec = (ASTVariableDeclarator)it.next();
			  if(!varDec.containsChildOfType(ASTLiteral.class) && !varDec.containsChildOfType(ASTName.class)){
				  SimpleNode typeNode = null; //Declare the found node which represents the initialization value of a field
				   for(Iterator typeIt = varDec.findChildrenOfType(ASTClassOrInterfaceType.class).iterator(); typeIt.hasNext();){
				    typeNode = (SimpleNode)typeIt.next();
				    // This is a substring test, so StringBufferInputStream also matches, while
				    // StringBuilder does not.
				    if(typeNode.getImage().contains("StringBuffer")){
			    	  addViolation(data, typeNode); 
			        }
				   }
		  } 
		  }
		  return super.visit(node,data);
	  }
	
	public Object visit(ASTMethodDeclaration node, Object data){
	       
		 List expre = new ArrayList(); //Literal,Name,or a class or interface type 
	     SimpleNode methodNode = node;	  			
	 	 // Nested expressions are included in this list, and nothing ties a type to its nearest
	 	 // expression. So one StringBuffer type can be reported once for each enclosing expression
	 	 // that passes the literal and name test.
	 	 expre = methodNode.findChildrenOfType(ASTExpression.class);
		  //Find out if the local variable has been initialized
		 for(Iterator it = expre.iterator(); it.hasNext();){
			  ASTExpression varDec = (ASTExpression)it.next();
			  if(!varDec.containsChildOfType(ASTLiteral.class) && !varDec.containsChildOfType(ASTName.class)){
			SimpleNode typeNode = null;
		      for(Iterator typeIt = varDec.findChildrenOfType(ASTClassOrInterfaceType.class).iterator(); typeIt.hasNext();){ 
				 typeNode = (SimpleNode)typeIt.next();
			     if(typeNode.getImage().contains("StringBuffer")){
		    	  addViolation(data, typeNode);
				  }
			  }
		 }
		}
		return super.visit(node,data);
	
		
}	
}
