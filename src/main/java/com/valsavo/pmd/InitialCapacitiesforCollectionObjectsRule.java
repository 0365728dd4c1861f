/*
 * Reports ArrayList, HashSet and LinkedList types in two places: field declarators, checked by the
 * first visit, and expressions inside methods, checked by the second. In both, a declarator or
 * expression with any literal or name anywhere below it is skipped whole. Each remaining class or
 * interface type whose text contains one of those three words is reported, and both visits then
 * return to the default traversal.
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

public class InitialCapacitiesforCollectionObjectsRule extends AbstractJavaRule{

  public Object visit(ASTFieldDeclaration node, Object data){
	  List vdeclarations = new ArrayList();
	  SimpleNode fieldNode = node;	  
	  vdeclarations = fieldNode.findChildrenOfType(ASTVariableDeclarator.class);
		  //Find out if the field has been initialized
	  for(Iterator it = vdeclarations.iterator(); it.hasNext();){
		  ASTVariableDeclarator varDec = (ASTVariableDeclarator)it.next();
		  // So "new ArrayList(16)" and "new ArrayList(other)" are skipped and "new ArrayList()" is
		  // reported. A field with no initializer has no type below its declarator and reports
		  // nothing.
		  if(!varDec.containsChildOfType(ASTLiteral.class) && !varDec.containsChildOfType(ASTName.class)){
			  SimpleNode typeNode = null; //Declare the found node which represents the initialization value of a field
			   for(Iterator typeIt = varDec.findChildrenOfType(ASTClassOrInterfaceType.class).iterator(); typeIt.hasNext();){
			    typeNode = (SimpleNode)typeIt.next();
			    // These are substring tests, so LinkedHashSet and CopyOnWriteArrayList are
			    // reported as well.
			    if(typeNode.getImage().contains("ArrayList") || typeNode.getImage().contains("HashSet") || typeNode.getImage().contains("LinkedList")){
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
		 	 // Nested expressions are in this list too, and each is tested on its own.
		 	 expre = methodNode.findChildrenOfType(ASTExpression.class);
			  //Find out if the local variable has been initialized
			 for(Iterator it = expre.iterator(); it.hasNext();){
				  ASTExpression varDec = (ASTExpression)it.next();
				  // The test covers the whole expression, so "x == null ? new ArrayList() : x" is
				  // skipped entirely because x is a name.
				  if(!varDec.containsChildOfType(ASTLiteral.class) && !varDec.containsChildOfType(ASTName.class)){
				  SimpleNode typeNode = null;
			      for(Iterator typeIt = varDec.findChildrenOfType(ASTClassOrInterfaceType.class).iterator(); typeIt.hasNext();){ 
					 typeNode = (SimpleNode)typeIt.next();
				     // a type in a nested expression is left to that expression
				     if(typeNode.getFirstParentOfType(ASTExpression.class) == varDec && (typeNode.getImage().contains("ArrayList") || typeNode.getImage().contains("HashSet") || typeNode.getImage().contains("LinkedList"))){
			    	  addViolation(data, typeNode);
					  }
				  }
			 }
			}
			return super.visit(node,data);
		
			
	}
	   
	}
