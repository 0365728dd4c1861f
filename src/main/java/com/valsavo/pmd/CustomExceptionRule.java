package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTThrowStatement;
import net.sourceforge.pmd.ast.SimpleNode;

public class CustomExceptionRule extends AbstractRule {

	public Object visit(ASTThrowStatement node, Object data) {
		SimpleNode firstStmt = node;

		if (hasBlockAsFirstChild(firstStmt)) {
			addViolation(data, node);
		}

		return super.visit(node, data);
	}

	/**
	 * Only the first allocation found, the thrown object, decides. In "throw new X(new Y())" only
	 * X is tested. A rethrown variable has no allocation and is never reported.
	 */
	private boolean hasBlockAsFirstChild(SimpleNode firstStmt) {

		List primPrifList = new ArrayList();
		boolean flag = false;

		primPrifList = firstStmt.findChildrenOfType(ASTAllocationExpression.class);
		ASTAllocationExpression astAlloExp = null;

		Iterator it = primPrifList.iterator();
		while (it.hasNext()) {

			astAlloExp = (ASTAllocationExpression) it.next();

			flag = hasClassORIntfc(astAlloExp);
			break;
		}

		return flag;

	}

	private boolean hasClassORIntfc(SimpleNode firstStmt) {
		SimpleNode node = (SimpleNode) (firstStmt.jjtGetChild(0));

		return (node.getImage().contains("ValsavoException"));
	}
}
