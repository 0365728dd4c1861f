/*
 * Reports a class that calls both Class.forName and DriverManager.getConnection, matched as
 * substrings of the name that starts each primary expression. The prefixes under the class
 * declaration are walked in order, with one flag value kept for the whole class, so the two calls
 * may sit in different methods.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.SimpleNode;

public class UseConnectionPoolingRule extends AbstractJavaRule {

	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {

		List vdeclarations = new ArrayList();

		ASTName pnFirstPrefix = null;
		SimpleNode pnFirstPrefix_sn = pnFirstPrefix;

		// Bit 1 records Class.forName and bit 2 getConnection; a call of only one kind leaves the
		// value below 3 and is never reported.
		int count = 0;

		vdeclarations = node.findChildrenOfType(ASTPrimaryPrefix.class);

		if (!(vdeclarations == null)) {
			if (vdeclarations.size() > 0) {
				Iterator it = vdeclarations.iterator();
				while (it.hasNext()) {
					ASTPrimaryPrefix varDec = (ASTPrimaryPrefix) it.next();
					if (!(varDec == null) && varDec.jjtGetNumChildren() > 0) {

						// Only a prefix whose first child is a name, as in Class.forName(...), is
						// checked; any other prefix is skipped.
						if (varDec.jjtGetChild(0) instanceof ASTName) {

							pnFirstPrefix = (ASTName) varDec.jjtGetChild(0);
							pnFirstPrefix_sn = pnFirstPrefix;

							if (!(pnFirstPrefix_sn == null)
									&& !(pnFirstPrefix_sn.getImage() == null)) {

								if (pnFirstPrefix_sn.getImage().contains(
										"Class.forName"))
									count |= 1;
								if (pnFirstPrefix_sn.getImage().contains(
										"DriverManager.getConnection"))
									count |= 2;

								// Each call sets its own bit, so only the pair of calls reaches 3,
								// not two getConnection calls. The count then resets, and the
								// hit completing a pair is reported where it occurred.
								if (count == 3) {
									addViolation(data, pnFirstPrefix_sn);
									count = 0;
								}
							}

						}
					}
				}
			}
		}

		return super.visit(node, data);
	}
}
