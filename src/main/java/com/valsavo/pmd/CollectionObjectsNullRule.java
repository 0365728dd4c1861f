/*
 * Reports object-typed locals of a method that are neither named in a finally statement nor the
 * name the method returns. Each method visit gathers three things from its subtree: the last name
 * of its own returns, the names used in finally statement expressions, and its resolved
 * non-primitive locals. The finally names are subtracted from the locals, and each remaining local
 * is reported unless it matches the return name, so a method with no named return reports nothing.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTFinallyStatement;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTReturnStatement;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.ast.SimpleNode;

public class CollectionObjectsNullRule extends AbstractJavaRule {
	/**
	 * Each call builds its lists afresh, so no state carries between methods; the final super call
	 * lets the traversal reach nested methods, which get their own visit.
	 */
	public Object visit(ASTMethodDeclaration node, Object data) {

		ASTReturnStatement retname = null;

		List locavars = new ArrayList();
		List retstmt = new ArrayList();
		List retnames = new ArrayList();
		ASTName returnname = null;

		retstmt = node.findChildrenOfType(ASTReturnStatement.class);
		if (retstmt.size() > 0) {
			Iterator it1 = retstmt.iterator();
			while (it1.hasNext()) {
				retname = (ASTReturnStatement) it1.next();
				retnames = retname.findChildrenOfType(ASTName.class);
				// a return of a method in a nested or anonymous class is not this method's
				if (retnames.size() > 0 && retname.getFirstParentOfType(ASTMethodDeclaration.class) == node) {
					Iterator it2 = retnames.iterator();
					while (it2.hasNext()) {
						// Only the last name survives across all returns: for return a; and a
						// later return x + y; returnname ends as y, and earlier names play no
						// part.
						returnname = (ASTName) it2.next();
					}
				}

			}
		}

		List fina = new ArrayList();
		List stmtexp = new ArrayList();
		List nullvar = new ArrayList();

		ArrayList finallylist = new ArrayList();


		// Finally blocks are taken from anywhere under the method, with no owner check, unlike
		// returns and locals.
		fina = node.findChildrenOfType(ASTFinallyStatement.class);

		if (fina.size() > 0) {
			Iterator it = fina.iterator();

			while (it.hasNext()) {

				ASTFinallyStatement fstmt = (ASTFinallyStatement) it.next();

				stmtexp = fstmt.findChildrenOfType(ASTStatementExpression.class);

				Iterator it2 = stmtexp.iterator();

				while (it2.hasNext()) {

					ASTStatementExpression sexp = (ASTStatementExpression) it2.next();

					if (sexp.containsChildOfType(ASTName.class)) {

						nullvar = sexp.findChildrenOfType(ASTName.class);

						Iterator it3 = nullvar.iterator();

						while (it3.hasNext()) {
							ASTName nullvariablename = (ASTName) it3.next();

							if (nullvariablename != null) {
								// Names are stored as written and later matched whole, ignoring
								// case, so the statement list = null; yields list, which exempts a
								// local named list or LIST.
								finallylist.add(nullvariablename.getImage());
							}

						}
					}

				}

			}

		}

		ArrayList varids = new ArrayList();

		List locVarDecs = node.findChildrenOfType(ASTLocalVariableDeclaration.class);

		if (locVarDecs.size() > 0) {

			Iterator iter = locVarDecs.iterator();
			while (iter.hasNext()) {
				ASTLocalVariableDeclaration locVar = (ASTLocalVariableDeclaration) iter.next();

				locavars = locVar.findChildrenOfType(ASTVariableDeclaratorId.class);

				if (locavars.size() > 0) {
					Iterator it2 = locavars.iterator();

					while (it2.hasNext()) {
						ASTVariableDeclaratorId vid = (ASTVariableDeclaratorId) it2.next();

						// Declarators whose type did not resolve are skipped along with
						// primitives, so only resolved object types are candidates. Locals of a
						// nested or anonymous class's method are left to that method's visit.
						if (vid != null && vid.getFirstParentOfType(ASTMethodDeclaration.class) == node)
							if (vid.getType() != null)
								if (!vid.getType().isPrimitive()) {
									varids.add(vid);

								}

					}

				}
			}

		}

		// A set, so a local matched by several finally names is removed only once.
		Set deleteobj = new HashSet();

		if (varids.size() > 0) {
			Iterator it = varids.iterator();

			while (it.hasNext()) {
				SimpleNode varid = (SimpleNode) it.next();

				String varname = varid.getImage();

				if (finallylist.size() > 0) {
					Iterator it1 = finallylist.iterator();
					while (it1.hasNext()) {

						String finallyname = (String) it1.next();

						if ((varname != null) && (finallyname != null) && (varname.equalsIgnoreCase(finallyname))) {

							deleteobj.add(varid);

						}

					}

				}

			}

		}

		if (varids.size() > 0) {

			varids.removeAll(deleteobj);

		}

		if (varids.size() > 0) {

			Iterator varIt = varids.iterator();

			while (varIt.hasNext()) {

				SimpleNode varid = (SimpleNode) varIt.next();

				// A null returnname means no return of this method held a name, and then no local
				// is reported. Example: locals a and b, return a; and an empty finally, so only b
				// is reported.
				if (returnname != null && returnname.getImage() != null
						&& !(returnname.getImage().equalsIgnoreCase(varid.getImage()))) {

					addViolation(data, varid);

				}

			}

		}

		return super.visit(node, data);
	}

}
