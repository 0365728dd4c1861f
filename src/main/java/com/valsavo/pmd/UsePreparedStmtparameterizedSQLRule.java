/*
 * Reports executeQuery calls on locals declared as Statement when the call's argument holds a
 * concatenation together with a name. For each visited method declaration, the rule searches the
 * method declarations found under it, and then their block statements. Within each block statement
 * it first records the Statement-typed locals declared directly in it into allvars. It then
 * examines the first assignment belonging to that block statement, collecting names from its
 * primary expressions into allnames. A violation is placed on the suffix when a name equals a
 * recorded variable plus ".executeQuery" and that suffix holds both an additive expression and a
 * name.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAdditiveExpression;
import net.sourceforge.pmd.ast.ASTAssignmentOperator;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTPrimarySuffix;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;

/**
 * Rule that flags executeQuery calls on a Statement variable whose SQL
 * argument is built by string concatenation.
 */
public class UsePreparedStmtparameterizedSQLRule extends AbstractJavaRule {

	/**
	 * Method for visiting a MethodDeclaration nodes within a class.
	 */
	@Override
	public Object visit(ASTMethodDeclaration node, Object data) {
		// Statement-typed declarator ids gathered across every block statement of this visit; they
		// are never cleared here, so an assignment can match a variable recorded from this block
		// statement or any block statement visited earlier.
		List allvars = new ArrayList();
		// Names under the primary expressions of the assignment being examined, tested against
		// allvars.
		List allnames = new ArrayList();
		
		List methdec = node.findChildrenOfType(ASTMethodDeclaration.class);
		// The null-or-empty test leaves the branch empty, so nothing is checked when the search
		// finds no method declaration; the same pattern guards every list below.
		if ((methdec == null) || !(methdec != null && methdec.size() > 0)) {

		} else {
			Iterator it1 = methdec.iterator();
			while (it1.hasNext()) {

				ASTMethodDeclaration astmeth = (ASTMethodDeclaration) it1
						.next();
				if (astmeth != null) {
					List blkdec = astmeth
							.findChildrenOfType(ASTBlockStatement.class);

					if ((blkdec == null) || !(blkdec != null && blkdec.size() > 0)) {

					} else {

						Iterator it2 = blkdec.iterator();
						while (it2.hasNext()) {

							ASTBlockStatement astblk = (ASTBlockStatement) it2
									.next();
							if (astblk != null) {

								List locdec = astblk
										.findChildrenOfType(ASTLocalVariableDeclaration.class);

								if ((locdec == null)
										|| !(locdec != null && locdec.size() > 0)) {

								} else {
									Iterator it3 = locdec.iterator();
									while (it3.hasNext()) {

										ASTLocalVariableDeclaration astloc = (ASTLocalVariableDeclaration) it3
												.next();
										// Block statements nest, so a declaration inside an if
										// body also lies under the enclosing block statement;
										// requiring the nearest one to be astblk records each
										// declaration once.
										if (astblk != null && astloc.getFirstParentOfType(ASTBlockStatement.class) == astblk) {

											List vardec = astloc
													.findChildrenOfType(ASTVariableDeclaratorId.class);

												List clstype = astloc.findChildrenOfType(ASTClassOrInterfaceType.class);
												if (clstype != null && clstype.size() > 0) {

													Iterator it4 = clstype
															.iterator();
													while (it4.hasNext()) {
														ASTClassOrInterfaceType astclstype = (ASTClassOrInterfaceType) it4
																.next();
														// Only the exact image Statement qualifies; when it
														// does, every declarator of that declaration is
														// recorded, so "Statement a, b;" adds both a and b.
														if (astclstype != null && astclstype.getImage() != null && astclstype.getImage().equals("Statement")) {
		
														
															Iterator it5 = vardec.iterator();
															while (it5.hasNext()) {

																ASTVariableDeclaratorId astvar = (ASTVariableDeclaratorId) it5.next();
														
																if (astvar != null) {
																	allvars.add(astvar);
																}
															}
														}
													}
												}
										}

									}
								}

								// Statements are examined only after this block statement's own
								// declarations are recorded, so those declarations are already in
								// allvars.
								List stmtexp = astblk
										.findChildrenOfType(ASTStatementExpression.class);

								if ((stmtexp == null)
										|| !(stmtexp != null && stmtexp.size() > 0)) {

								} else {
									Iterator itr1 = stmtexp.iterator();
									while (itr1.hasNext()) {

										ASTStatementExpression aststmt = (ASTStatementExpression) itr1
												.next();
										// Only assignments reach the check, because child 1 must
										// be an assignment operator. "rs = st.executeQuery(...)"
										// is examined, while a bare "st.executeQuery(...);" is
										// not.
										// Each assignment is examined by its own block statement
										// alone, with the names of that assignment alone.
										if (aststmt != null && aststmt.jjtGetNumChildren()>0 && aststmt.jjtGetNumChildren()>2 && (aststmt.jjtGetChild(1) instanceof ASTAssignmentOperator)
												&& aststmt.getFirstParentOfType(ASTBlockStatement.class) == astblk) {
											allnames.clear();
											List expr = aststmt
													.findChildrenOfType(ASTExpression.class);

											if ((expr == null)
													|| !(expr != null && expr
															.size() > 0)) {

											} else {

												Iterator itr2 = expr.iterator();
												while (itr2.hasNext()) {

													ASTExpression astexp = (ASTExpression) itr2
															.next();
													if (astexp != null) {
														List priexp = astexp
																.findChildrenOfType(ASTPrimaryExpression.class);

														if ((priexp == null)
																|| !(priexp != null && priexp
																		.size() > 0)) {

														} else {

															Iterator itr3 = priexp
																	.iterator();
															while (itr3
																	.hasNext()) {

																ASTPrimaryExpression astpri = (ASTPrimaryExpression) itr3
																		.next();
																if (astpri != null) {

																	List namedec = astpri
																			.findChildrenOfType(ASTName.class);

																	if ((namedec == null)
																			|| !(namedec != null && namedec
																					.size() > 0)) {

																	} else {

																		Iterator itr4 = namedec
																				.iterator();
																		while (itr4
																				.hasNext()) {

																			ASTName name = (ASTName) itr4
																					.next();
																			if (name != null) {
																				// allnames is cleared for each assignment, so names
																				// from earlier assignments are not candidates here.
																				allnames.add(name);
																			}
																		}
																	}

																	List prisuff = astpri
																			.findChildrenOfType(ASTPrimarySuffix.class);

																	if ((prisuff == null)
																			|| !(prisuff != null && prisuff
																					.size() > 0)) {

																	} else {

																		Iterator itr5 = prisuff
																				.iterator();
																		while (itr5
																				.hasNext()) {

																			ASTPrimarySuffix astprisuff = (ASTPrimarySuffix) itr5
																					.next();
																			if (astprisuff != null) {

																				// Every recorded variable is tried against every
																				// name gathered so far, so names from primary
																				// expressions visited earlier in this assignment
																				// also count.
																				Iterator itr6 = allvars
																						.iterator();
																				while (itr6
																						.hasNext()) {

																					ASTVariableDeclaratorId v = (ASTVariableDeclaratorId) itr6
																							.next();

																					Iterator itr7 = allnames
																							.iterator();
																					while (itr7
																							.hasNext()) {

																						ASTName n = (ASTName) itr7
																								.next();
																						// The name must contain "<var>.executeQuery", and
																						// the suffix must hold both an additive expression
																						// and a name. "rs = st.executeQuery("select * from t
																						// where id=" + id)" is flagged. "rs =
																						// st.executeQuery("a" + "b")" has no name in its
																						// arguments and is not flagged. A variable "st" does
																						// not match "myst.executeQuery".
																						if (v != null && n != null && v.getImage() != null && n.getImage() != null && n.getImage().equals(v.getImage()+".executeQuery")  && astprisuff.containsChildOfType(ASTAdditiveExpression.class) && astprisuff.containsChildOfType(ASTName.class)) {
																							
																							// The violation lands on the suffix that held the
																							// concatenation, not on the name.
																							addViolation(data, astprisuff);
																							// The break leaves only the name loop; the next
																							// variable is still tried, so two recorded variables
																							// both named st can report the same suffix twice.
																							break;
																							}

																						}
																				}
																			}
																		}
																	}
																}
															}
															// Only the first expression that holds a primary
															// expression is examined; the primary expressions
															// found under it already include those nested in its
															// arguments.
															break;
														}
													}
												}
												// After the first assignment of this block statement
												// that has an expression, its remaining statement
												// expressions are skipped.
												break;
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
		// super.visit walks the children, so method declarations nested in this one are visited by
		// this rule as well.
		return super.visit(node, data);
	}
}
