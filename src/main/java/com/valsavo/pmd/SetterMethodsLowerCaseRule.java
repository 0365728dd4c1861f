/*
 * Reports each method whose name does not start with two lower-case characters, checking the name
 * once per method declaration.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclarator;

public class SetterMethodsLowerCaseRule extends AbstractJavaRule {
	
	public Object visit(ASTMethodDeclaration node,Object data)	{
		
		String val=null;
		List varList=node.findChildrenOfType(ASTMethodDeclarator.class);
		Iterator it=varList.iterator();
		while(it.hasNext()){
			ASTMethodDeclarator nameVal=(ASTMethodDeclarator)it.next();
		val=nameVal.getImage();
		if(condCheck(val)){
			addViolation(data,node);
		}
		
		}
		
		return super.visit(node,data);
	}
	
	public boolean condCheck(String variableCheck)	{
		boolean flag=false;
		// the first two characters of the name have to be lower case
		String initialVal=variableCheck.substring(0,Math.min(2,variableCheck.length()));
		if(!(initialVal.equals(initialVal.toLowerCase())))	{
			flag=true;
		}
		return flag;
	}

}
