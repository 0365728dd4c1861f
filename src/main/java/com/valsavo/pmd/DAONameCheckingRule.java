/*
 * Reports a class in a package whose name contains .dao when the class name neither contains DAO
 * nor is DAOValidation. Each class body under the class, nested ones included, is tested in turn,
 * and each test that holds adds a violation on the class.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.SimpleNode;

public class DAONameCheckingRule extends AbstractJavaRule {

	@Override
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		List clsdec = node.findChildrenOfType(ASTClassOrInterfaceBody.class);
		if (clsdec != null && clsdec.size() > 0) {
			Iterator itr = clsdec.iterator();
			while (itr.hasNext()) {
				ASTClassOrInterfaceBody astcls = (ASTClassOrInterfaceBody) itr.next();
				if (astcls != null) {
					if (findPackage(astcls, node, data)) {
						addViolation(data, node);
					}
				}
			}
		}
		return super.visit(node, data);
	}

	private boolean findPackage(SimpleNode clsbody, ASTClassOrInterfaceDeclaration clsdecl, Object data) {
		boolean misnamed = false;

		// name node of the package declaration of the enclosing compilation unit
		SimpleNode packName = (SimpleNode) clsbody.getNthParent(3).jjtGetChild(0).jjtGetChild(0);

		if (packName != null && packName.getImage() != null) {
			// Both tests are case-sensitive: in package com.x.dao a class UserDao is reported
			// while UserDAO is not, and com.x.daoimpl also counts as a dao package.
			if (packName.getImage().contains(".dao")
					&& (clsdecl != null && clsdecl.getImage() != null && !"DAOValidation".equals(clsdecl.getImage())
							&& !clsdecl.getImage().contains("DAO"))) {
				misnamed = true;

			}
		}

		return misnamed;

	}

}
