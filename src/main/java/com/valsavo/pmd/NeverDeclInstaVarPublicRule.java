package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;

/**
 * This rule reports instance variables declared as public;
 * instance variables should not be public.
 * Static fields are not reported.
 */
public class NeverDeclInstaVarPublicRule extends AbstractJavaRule {

	@Override
	public Object visit(ASTFieldDeclaration node, Object data)
	{

		// Public static fields, constants included, are allowed; only public instance fields are
		// reported.
		if(node.isPublic())
		{
			if(!node.isStatic()){
				addViolation(data,node);
			}
		}
		return super.visit(node, data);


	}

}
