/*
 * Flags each instanceof expression whatever its operand or tested type, then walks on into its
 * children.
 */
package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTInstanceOfExpression;

public class IsAssignableFromRule extends AbstractJavaRule {
	 // reports every instanceof expression
	 @Override
	 public Object visit(ASTInstanceOfExpression node,
	            Object data) {

		 addViolation(data,node);

		return super.visit(node, data);
	}

}
