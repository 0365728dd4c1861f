package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclarator;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 *  The methods name should start with lowercase characters;
 *  the first two characters of a method name are checked
 */
public class MethodsNamingConventionRule extends AbstractJavaRule 
{


	@Override
	public Object visit(ASTMethodDeclaration node, Object data) {

		SimpleNode methodNode=node;

		List varList=null;
		String val=null;

		varList=node.findChildrenOfType(ASTMethodDeclarator.class);
		ASTMethodDeclarator  nameVal=null;
		for(Iterator it=varList.iterator();it.hasNext();)
		{
			nameVal=(ASTMethodDeclarator)it.next();
			val=nameVal.getImage();

			if(condCheck(val))
			{

				addViolation(data,node);
			}

		}
		return super.visit(node, data);
	}




	/**
	 * True when either of the first two characters changes under lowercasing: "getName" passes,
	 * while "GetName" and "gEtName" are flagged. The name needs at least two characters, otherwise
	 * substring throws.
	 */
	public boolean condCheck(String variableCheck)
	{
		boolean flag=false;
		//get the first two characters of the name
		String initialVal=variableCheck.substring(0,2);

		if(!variableCheck.substring(0,2).equals(initialVal.toLowerCase()))
		{
			flag=true;
		}

		return flag;

	}

}
