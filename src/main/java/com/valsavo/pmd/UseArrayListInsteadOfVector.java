/*
 * Reports each object allocation whose class type name contains Vector as a case-sensitive
 * substring, so java.util.Vector matches, as does any class name that includes the word.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;

public class UseArrayListInsteadOfVector extends AbstractJavaRule {

	@Override
	public Object visit(ASTAllocationExpression node, Object data) {

		List lst = new ArrayList();

		if (node.containsChildOfType(ASTClassOrInterfaceType.class)) {
			lst = node.findChildrenOfType(ASTClassOrInterfaceType.class);

			for (Iterator it = lst.iterator(); it.hasNext();) {

				ASTClassOrInterfaceType clsTyp = (ASTClassOrInterfaceType) it
						.next();

				// Types inside a nested allocation are found too, so new Foo(new Vector()) is
				// reported at both allocations.
				if (clsTyp.getImage().contains("Vector")) {
					addViolation(data, node);
				}
			}
		}

		return super.visit(node, data);
	}
}
