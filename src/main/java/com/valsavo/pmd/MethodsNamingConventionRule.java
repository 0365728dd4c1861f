package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclarator;

/**
 *  The methods name should start with lowercase characters;
 *  the first two characters of a method name are checked
 */
public class MethodsNamingConventionRule extends AbstractJavaRule 
{


	@Override
	public Object visit(ASTMethodDeclaration node, Object data) {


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
	 * while "GetName" and "gEtName" are flagged. A one-letter name checks that letter alone.
	 */
	public boolean condCheck(String variableCheck)
	{
		boolean flag=false;
		//get the first two characters of the name, or fewer for one-letter names
		int prefixLength=Math.min(2,variableCheck.length());
		String initialVal=variableCheck.substring(0,prefixLength);

		if(!variableCheck.substring(0,prefixLength).equals(initialVal.toLowerCase()))
		{
			flag=true;
		}

		return flag;

	}

}
