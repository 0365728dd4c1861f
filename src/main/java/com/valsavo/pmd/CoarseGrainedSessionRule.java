/*
 * Reports names used in statements inside for loops within try blocks when they contain the name
 * of a variable assigned from a cast ".create" call. A first pass over each try statement records
 * the left-hand target of every statement that casts a value from a name containing ".create". A
 * second pass records every ASTName in statement expressions beneath for loops inside try
 * statements. Each recorded loop name is then compared with the targets and reported at most once.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTCastExpression;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.ASTTryStatement;
import net.sourceforge.pmd.ast.SimpleNode;

public class CoarseGrainedSessionRule extends AbstractJavaRule {
	@Override
	public Object visit(ASTMethodDeclaration node, Object data) {
		// May hold the same target more than once, because a statement inside nested tries is
		// visited once per enclosing try.
		List createNames = new ArrayList<SimpleNode>();
		// a set, since nested loops and tries find the same name node again
		Set loopNames = new LinkedHashSet<SimpleNode>();
		List fordec = new ArrayList<SimpleNode>();
		List trydec = new ArrayList<SimpleNode>();
		List namedec = new ArrayList<SimpleNode>();
		List stexp1 = new ArrayList<SimpleNode>();
		List stmtdec = new ArrayList<SimpleNode>();
		List castdec = new ArrayList<SimpleNode>();

		// Try statements anywhere in the method are collected, so nested ones are searched on
		// their own as well as within their outer try.
		trydec = node.<ASTTryStatement> findChildrenOfType(ASTTryStatement.class);
		if (trydec != null && trydec.size() > 0) {
			for (Iterator tryIt = trydec.iterator(); tryIt.hasNext();) {
				SimpleNode asttry = (SimpleNode) tryIt.next();
				if (asttry != null) {
					fordec = asttry.<ASTForStatement> findChildrenOfType(ASTForStatement.class);
					stmtdec = asttry.<ASTStatementExpression> findChildrenOfType(ASTStatementExpression.class);
					if (stmtdec != null && stmtdec.size() > 0) {
						for (Iterator stmtIt = stmtdec.iterator(); stmtIt.hasNext();) {
							SimpleNode aststmt = (SimpleNode) stmtIt.next();
							if (aststmt != null) {
								// Names under a cast include the called method, so "(FooHome)
								// home.create()" yields the ASTName "home.create".
								castdec = aststmt.<ASTCastExpression> findChildrenOfType(ASTCastExpression.class);
								if (castdec != null && castdec.size() > 0) {
									for (Iterator castIt = castdec.iterator(); castIt.hasNext();) {
										SimpleNode astcast = (SimpleNode) castIt.next();
										if (astcast != null) {
											namedec = astcast.<ASTName> findChildrenOfType(ASTName.class);
											if (namedec != null && namedec.size() > 0) {
												for (Iterator nameIt = namedec.iterator(); nameIt.hasNext();) {
													SimpleNode astname = (SimpleNode) nameIt.next();
													if (astname != null) {
														if (((ASTName) astname).getImage() != null
															&& ((ASTName) astname).getImage().contains(".create")) {
															// For "x = (Foo) home.create();" this path leads to
															// the left-hand name x. A statement whose first prefix
															// holds no ASTName, as in "this.x = ...", is skipped.
															SimpleNode firstStmt = (SimpleNode) aststmt.jjtGetChild(0).jjtGetChild(0);
															// The guard skips targets without a leading name
															// before one is recorded.
															if (firstStmt.jjtGetNumChildren() > 0
																&& firstStmt.jjtGetChild(0) instanceof ASTName) {
																createNames.add(firstStmt.jjtGetChild(0));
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
		// The second pass walks the same try statements again, independently of the first.
		trydec = node.<ASTTryStatement> findChildrenOfType(ASTTryStatement.class);
		if (trydec != null) {
			for (Iterator tryIt = trydec.iterator(); tryIt.hasNext();) {
				SimpleNode asttry = (SimpleNode) tryIt.next();
				if (asttry != null) {
					fordec = asttry.<ASTForStatement> findChildrenOfType(ASTForStatement.class);
					if (fordec != null && fordec.size() > 0) {
						for (Iterator forIt = fordec.iterator(); forIt.hasNext();) {
							SimpleNode astfor1 = (SimpleNode) forIt.next();
							if (astfor1 != null) {
								// Any statement expression beneath the loop counts, whether in its
								// body or its header.
								stexp1 = astfor1.<ASTStatementExpression> findChildrenOfType(ASTStatementExpression.class);
								if (stexp1 != null && stexp1.size() > 0) {
									for (Iterator stmtIt = stexp1.iterator(); stmtIt.hasNext();) {
										SimpleNode astex1 = (SimpleNode) stmtIt.next();
										if (astex1 != null) {
											List names1 = astex1.<ASTName> findChildrenOfType(ASTName.class);
											if (names1 != null && names1.size() > 0) {
												for (Iterator nameIt = names1.iterator(); nameIt.hasNext();) {
													SimpleNode nn = (SimpleNode) nameIt.next();
													if (nn != null) {
														loopNames.add(nn);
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
		if (loopNames != null) {
			for (Iterator loopNameIt = loopNames.iterator(); loopNameIt.hasNext();) {
				ASTName loopName = (ASTName) loopNameIt.next();
				if (createNames != null) {
					for (Iterator createIt = createNames.iterator(); createIt.hasNext();) {
						ASTName createName = (ASTName) createIt.next();
						if (createName.getImage() != null && loopName.getImage() != null) {
							// Substring test: a loop name "session.getData" contains a created
							// name "session" and is reported.
							if (loopName.getImage().contains(createName.getImage())) {
								this.addViolation(data, loopName);
								// Stopping at the first match reports each loop name once even
								// when several targets match it.
								break;
							}
						}
					}
				}
			}
		}
		// Hands the method back to the default traversal so its child nodes are still visited.
		return super.visit(node, data);
	}
}
