/*
 * Reports ArrayList allocations given a literal argument, such as new ArrayList(10). Each class
 * body is scanned in three passes: its fields, then the local variables of its methods, then the
 * expression statements of its methods that allocate inside another allocation. The first two
 * passes need the declared type to be ArrayList and use hasCapacityLiteral to find a literal
 * passed straight to the constructor. The third pass reuses the method list of the second and
 * takes any literal under the outer allocation.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTArgumentList;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTStatement;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.ast.Node;
import net.sourceforge.pmd.ast.SimpleNode;

public class UseArrayInsteadArrayListFixedSizeRule extends
		AbstractJavaRule {

	@Override
	public Object visit(ASTClassOrInterfaceBody node, Object data) {
		List fiedecls = new ArrayList();

		List locdecls = new ArrayList();

		fiedecls = node.findChildrenOfType(ASTFieldDeclaration.class);

		if (fiedecls.size() > 0) {

			for (Iterator it = fiedecls.iterator(); it.hasNext();) {
				ASTFieldDeclaration fdecl = (ASTFieldDeclaration) it.next();
                
				SimpleNode simnode = fdecl;

				if (!(fdecl == null) && !(fdecl.getType() == null)) {
					// Fields of primitive type cannot hold an ArrayList, so only reference-typed
					// fields go on to the per-variable check.
					if (fdecl.getType().isPrimitive() == false) {

						// Each variable name of the field is checked on its own while the argument
						// test looks at the whole declaration, so ArrayList a = new ArrayList(10),
						// b; is reported twice at the same declaration.
						locdecls = fdecl
								.findChildrenOfType(ASTVariableDeclaratorId.class);

						if (locdecls.size() > 0) {

							for (Iterator it1 = locdecls.iterator(); it1
									.hasNext();) {
								ASTVariableDeclaratorId vdecl = (ASTVariableDeclaratorId) it1
										.next();
								if ((!(vdecl == null))
										&& (!(vdecl.getTypeNode() == null))
										&& (!(vdecl.getTypeNode()
												.getTypeImage() == null))) {

									// Only the declared type counts, ignoring case: List l = new
									// ArrayList(10) is not reported, because its type image is
									// List.
									if ((vdecl.getTypeNode().getTypeImage()
											.equalsIgnoreCase("ArrayList") || vdecl
											.getTypeNode().getTypeImage()
											.equalsIgnoreCase(
													"java.util.ArrayList"))) {
										// The literal must itself be an argument of the
										// ArrayList's allocation, so "new ArrayList(10)" is reported
										// while "new ArrayList(Arrays.asList("a"))" is not.
										if ((!(fdecl == null))
												&& (fdecl
														.containsChildOfType(ASTArgumentList.class))
												&& (!(fdecl == null))
												&& hasCapacityLiteral(fdecl)) {
											addViolation(data, simnode);

										}
									}
								}
							}
						}

					}
				}
			}
		}

		// Rule for Check Method Arrays

		List metdecls = new ArrayList();

		List metlocdecls1 = new ArrayList();

		List metlocdeclsid = new ArrayList();

		metdecls = node.findChildrenOfType(ASTMethodDeclaration.class);

		if (metdecls.size() > 0) {

			for (Iterator it2 = metdecls.iterator(); it2.hasNext();) {
				ASTMethodDeclaration mdecl = (ASTMethodDeclaration) it2.next();

				// Primitive locals are not filtered out first here, but their type image never
				// equals ArrayList, so they drop out at the name test.
				metlocdecls1 = mdecl
						.findChildrenOfType(ASTLocalVariableDeclaration.class);

				if (metlocdecls1.size() > 0) {

					for (Iterator it3 = metlocdecls1.iterator(); it3.hasNext();) {

						ASTLocalVariableDeclaration ldecl = (ASTLocalVariableDeclaration) it3
								.next();

						SimpleNode simnode = ldecl;

						metlocdeclsid = ldecl
								.findChildrenOfType(ASTVariableDeclaratorId.class);
						if (metlocdeclsid.size() > 0) {
							for (Iterator it4 = metlocdeclsid.iterator(); it4
									.hasNext();) {
								ASTVariableDeclaratorId vdeclid = (ASTVariableDeclaratorId) it4
										.next();
								if ((!(vdeclid == null))
										&& (!(vdeclid.getTypeNode() == null))) {

									if (!(vdeclid.getTypeNode().getTypeImage() == null)) {
									}

									if (vdeclid.getTypeNode().getTypeImage()
											.equalsIgnoreCase(
													"java.util.ArrayList")
											|| vdeclid
													.getTypeNode()
													.getTypeImage()
													.equalsIgnoreCase(
															"ArrayList")) {
										// Uses the same test as for fields: an argument list and a
										// literal that is itself an argument of the ArrayList's
										// allocation.
										if ((!(ldecl == null))
												&& (ldecl
														.containsChildOfType(ASTArgumentList.class))
												&& hasCapacityLiteral(ldecl)) {
											addViolation(data, simnode);

										}
									}
								}
							}
						}
					}
				}
			}

		}

		// Rule for Checking Multi-dimensional Arrays

		List stmtexprs = new ArrayList();

		List citypes = new ArrayList();

		List alloexprs = new ArrayList();

		// Only expression statements such as assignments are examined; a declaration with an
		// initializer is not a statement expression and is handled by the pass above.
		if (metdecls.size() > 0) {

			for (Iterator it5 = metdecls.iterator(); it5.hasNext();) {
				ASTMethodDeclaration mdecls = (ASTMethodDeclaration) it5.next();

				if (mdecls.containsChildOfType(ASTStatement.class)) {
					stmtexprs = mdecls
							.findChildrenOfType(ASTStatementExpression.class);
					if (stmtexprs.size() > 0) {
						for (Iterator it6 = stmtexprs.iterator(); it6.hasNext();) {
							ASTStatementExpression sexp = (ASTStatementExpression) it6
									.next();

							SimpleNode simnode = sexp;

							alloexprs = sexp
									.findChildrenOfType(ASTAllocationExpression.class);

							if (alloexprs.size() > 0) {
								for (Iterator it8 = alloexprs.iterator(); it8
										.hasNext();) {
									ASTAllocationExpression aexp = (ASTAllocationExpression) it8
											.next();

									// An allocation counts only if it holds another allocation, as
									// in new ArrayList(new ArrayList(5)).
									if (aexp
											.containsChildOfType(ASTAllocationExpression.class)) {

										citypes = aexp
												.findChildrenOfType(ASTClassOrInterfaceType.class);
										if (citypes.size() > 0) {
											for (Iterator it7 = citypes
													.iterator(); it7.hasNext();) {
												ASTClassOrInterfaceType ctype = (ASTClassOrInterfaceType) it7
														.next();

												if (!(ctype == null)
														&& !(ctype.getImage() == null)) {

													// The name must be ArrayList alone, in any case, so
													// java.util.ArrayList does not match here; the
													// statement is reported once per ArrayList type
													// under the allocation, so the example above gives
													// two reports.
													if (ctype.getImage()
															.equalsIgnoreCase(
																	"ArrayList")) {
														if (!(aexp == null)) {

															// Unlike hasCapacityLiteral, a literal at any depth
															// under the outer allocation counts.
															if (aexp.containsChildOfType(ASTLiteral.class)) {
																addViolation(
																		data,
																		simnode);

															}
														}
													}
												}
											}
										}
									}
								}
							}
						}

					}
				}
			}
		}

		// The superclass visit continues into the children, so nested class bodies are visited and
		// checked in turn.
		return super.visit(node, data);

	}

	/**
	 * True when a literal is itself an argument of an ArrayList allocation, as in new ArrayList(10):
	 * literal, prefix, primary expression, expression, argument list, arguments, allocation.
	 */
	private boolean hasCapacityLiteral(SimpleNode decl) {
		// A literal directly in the argument list has the allocation as its sixth parent; one
		// nested deeper, such as the 1 in new ArrayList(n + 1), sits at another depth and does not
		// count.
		for (Iterator it = decl.findChildrenOfType(ASTLiteral.class).iterator(); it.hasNext();) {
			Node alloc = ((SimpleNode) it.next()).getNthParent(6);
			// The allocation's first child is its type node; if the sixth parent is missing or is
			// not an allocation, type stays null and the literal is skipped.
			String type = alloc instanceof ASTAllocationExpression ? ((SimpleNode) alloc.jjtGetChild(0)).getImage() : null;
			if (type != null && (type.equalsIgnoreCase("ArrayList") || type.equalsIgnoreCase("java.util.ArrayList"))) {
				return true;
			}
		}
		return false;
	}
}
