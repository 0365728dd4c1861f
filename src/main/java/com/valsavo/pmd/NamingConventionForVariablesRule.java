package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 *  A local variable should start with a lowercase first letter
 */
public class NamingConventionForVariablesRule extends AbstractJavaRule {

	/**
	 * Creates a new instance of NamingConventionForVariablesRule.
	 */
	public NamingConventionForVariablesRule() {
	}

	@Override
	public Object visit(ASTBlockStatement node, Object data) {

		List varList = null;

		varList = node.findChildrenOfType(ASTVariableDeclarator.class);
		ASTVariableDeclarator  nameVal=null;
		for(Iterator it=varList.iterator();it.hasNext();)
		{
			nameVal=(ASTVariableDeclarator)it.next();

			// checkVariable must come first. condCheck reads the image of the declarator's first
			// child, which is the variable name only when that child is a VariableDeclaratorId.
			// A declarator in a nested statement is left to that statement's own visit.
			if(nameVal.getFirstParentOfType(ASTBlockStatement.class) == node && checkVariable(nameVal) && condCheck(nameVal))
			{
				// The violation is reported on the whole block statement, not on the declarator.
				addViolation(data,node);
			}

		}

		return super.visit(node, data);
	}

	/**
	 * True when the first letter changes under lowercasing: "Count" is flagged, while "count" and
	 * "_count" pass.
	 */
	public boolean condCheck(SimpleNode variableCheck)
	{
		SimpleNode childNode=variableCheck;
		String result=null;

		boolean flag=false;

		childNode=(SimpleNode)variableCheck.jjtGetChild(0);

		//get the image of childNode which contains value of variable
		result=childNode.getImage();

		//get the first letter
		String initialVal=result.substring(0,1);
		String initialLowerVal=initialVal.toLowerCase();

		if(!initialVal.equals(initialLowerVal))
		{
			flag=true;
		}
		return flag;

	}

	boolean checkVariable(SimpleNode nameVal)
	{
		boolean flag=false;

		if(nameVal.jjtGetChild(0) instanceof  ASTVariableDeclaratorId)
		{
			flag=true;
		}

		return flag;
	}
}
