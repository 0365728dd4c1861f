/*
 * Checks classes whose implements list names SessionBean, either simple or javax.ejb-qualified,
 * and reports catch blocks in their methods that contain a throw statement but no name containing
 * ".setRollbackOnly". The visit scans each implements entry and calls checkMethods for every
 * match. checkMethods sorts the matching catch blocks into two sets by their names, then reports
 * those that appear only in the non-rollback set.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTCatchStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTThrowStatement;
import net.sourceforge.pmd.ast.SimpleNode;

public class RollbackTransactionBeforeThrowingExceptionRule extends AbstractJavaRule {

	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {

		List impllist = new ArrayList();

		List implejbs = new ArrayList();
		impllist = node.findChildrenOfType(ASTImplementsList.class);

		// only session beans are checked
		Iterator it = impllist.iterator();
		while (it.hasNext()) {


			ASTImplementsList implst = (ASTImplementsList) it.next();
			implejbs = implst.findChildrenOfType(ASTClassOrInterfaceType.class);

			Iterator it2 = implejbs.iterator();
			while (it2.hasNext()) {
				ASTClassOrInterfaceType citype = (ASTClassOrInterfaceType) it2.next();
				SimpleNode sim = citype;

				// The type image is compared ignoring case, and checkMethods runs once for each
				// matching entry.
				if ((null != sim) && ((citype.getImage().equalsIgnoreCase("javax.ejb.SessionBean")) || (citype.getImage().equalsIgnoreCase("SessionBean")))) {
					checkMethods(node, data);
				}
			}
		}
		return super.visit(node, data);
	}

	private void checkMethods(ASTClassOrInterfaceDeclaration node, Object data) {

		boolean flag = false;
		List metdecls = new ArrayList();
		List catcstmts = new ArrayList();
		List names = new ArrayList();

		Set setcstmt = new HashSet();

		Set setrollbackset = new HashSet();

		metdecls = node.findChildrenOfType(ASTMethodDeclaration.class);

		Iterator it = metdecls.iterator();
		while (it.hasNext()) {
			ASTMethodDeclaration mdec = (ASTMethodDeclaration) it.next();
			catcstmts = mdec.findChildrenOfType(ASTCatchStatement.class);

			Iterator it1 = catcstmts.iterator();
			while (it1.hasNext()) {
				// Example: in `catch (E e) { ctx.setRollbackOnly(); throw new X(e); }` the name
				// "ctx.setRollbackOnly" puts the block in the rollback set and "e" puts it in the
				// other set. The subtraction below then clears it.
				ASTCatchStatement cstmt = (ASTCatchStatement) it1.next();
				SimpleNode cstmtnode = cstmt;
				if ((null != cstmtnode) && (cstmt.containsChildOfType(ASTThrowStatement.class))) {
					// A throwing catch block with no names at all, such as `throw new X();`,
					// enters neither set and is not reported.
					names = cstmt.findChildrenOfType(ASTName.class);
					Iterator it3 = names.iterator();
					while (it3.hasNext()) {
						ASTName name = (ASTName) it3.next();
						SimpleNode simnode = name;
						if (null != simnode) {
							if (simnode.getImage().contains(".setRollbackOnly")) {
								setrollbackset.add(cstmt);
							} else {
								setcstmt.add(cstmt);
							}
						}
					}
					if (flag) {
						addViolation(data, cstmtnode);
					}
				}
			}
		}

		// catch blocks that throw without calling setRollbackOnly
		setcstmt.removeAll(setrollbackset);

		// Sets hold each catch block once, so it is reported at most once per call, in no fixed
		// order.
		Iterator it4 = setcstmt.iterator();
		while (it4.hasNext()) {
			ASTCatchStatement cst = (ASTCatchStatement) it4.next();
			SimpleNode no = cst;
			addViolation(data, no);
		}
	}
}
