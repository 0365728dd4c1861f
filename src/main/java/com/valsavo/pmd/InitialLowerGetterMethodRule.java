/*
 * Reports a method declaration when the first two characters of its name are not all lower case.
 * condCheck is applied to the name of each declarator found under the declaration.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclarator;

public class InitialLowerGetterMethodRule extends AbstractJavaRule{

	public Object visit(ASTMethodDeclaration node, Object data){
		String val = null;
	   List varList = node.findChildrenOfType(ASTMethodDeclarator.class);
	   ASTMethodDeclarator nameVal = null;
	   for(Iterator it = varList.iterator(); it.hasNext();){
		     nameVal = (ASTMethodDeclarator)it.next();
		     val = nameVal.getImage();
		     if(condCheck(val)){
		    	 addViolation(data,node);
		     }
	   }
	   return super.visit(node,data);
	}
	
	public boolean condCheck(String variableCheck){
		boolean flag = false;
		// the first two characters, or fewer for one-letter names
		int prefixLength = Math.min(2, variableCheck.length());
		String initialVal = variableCheck.substring(0, prefixLength);
		// Compares the prefix with its lower-case form. "getName" passes, while "GetName" and
		// "aBc" are reported; an empty name gives an empty prefix and passes.
		if(!variableCheck.substring(0, prefixLength).equals(initialVal.toLowerCase())){
			flag = true;
		}
		return flag;
	}
	
}
