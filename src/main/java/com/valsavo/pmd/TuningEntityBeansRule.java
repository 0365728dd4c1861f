/*
 * Reports every class or interface declaration whose name contains "EntityBean", case-sensitively,
 * so CustomerEntityBean is reported and CustomerEntitybean is not.
 */
package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;

public class TuningEntityBeansRule  extends AbstractJavaRule {

	public Object visit(ASTClassOrInterfaceDeclaration node, Object data)
	{

		if (node.getImage().contains("EntityBean"))
		{
			this.addViolation(data, node);
		}
		return super.visit(node, data);
	}
}
