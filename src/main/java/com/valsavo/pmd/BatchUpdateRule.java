/*
 * Reports expressions inside loop bodies that use a name containing executeUpdate. One visit per
 * loop kind walks every statement nested in the loop and keeps only the primary expressions whose
 * nearest enclosing statement is that one. It reports an expression when any name under it
 * contains the text. The base visitor is called last, so the traversal still reaches loops nested
 * deeper.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTDoStatement;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTStatement;
import net.sourceforge.pmd.ast.ASTWhileStatement;

public class BatchUpdateRule extends AbstractJavaRule {
@Override
	
	public Object visit(ASTMethodDeclaration node, Object data) {
		// For loops are found from the method, while and do loops by their own visit methods.
		// Statements nest (a body Statement holds its inner Statements), so each expression is
		// taken under its nearest Statement alone.
		List blockDec = node.findChildrenOfType(ASTForStatement.class);
		if (blockDec != null && blockDec.size() > 0) {
			for (Iterator it1 = blockDec.iterator(); it1.hasNext();) {
				ASTForStatement stmtDec = (ASTForStatement) it1.next();
				// The search goes through all descendants, so besides the loop body this list
				// holds the statements of any blocks and loops nested inside it.
				List listStmt = stmtDec.findChildrenOfType(ASTStatement.class);
				if (listStmt != null && listStmt.size() > 0) {
					for (Iterator it2 = listStmt.iterator(); it2.hasNext();) {
						ASTStatement nStmts = (ASTStatement) it2.next();
						List stmtExpr = nStmts.findChildrenOfType(ASTPrimaryExpression.class);
						
						if (stmtExpr != null && stmtExpr.size() > 0) {
							for (Iterator it3 = stmtExpr.iterator(); it3
									.hasNext();) {
								ASTPrimaryExpression priExpr = (ASTPrimaryExpression) it3
										.next();
								// The for header's init, condition and update have their nearest
								// statement outside the loop, so only expressions in the body can
								// pass.
								if (priExpr != null && priExpr.getFirstParentOfType(ASTStatement.class) == nStmts) {
									List nameList = priExpr.findChildrenOfType(ASTName.class);
									if (nameList != null && nameList.size() > 0) {
										boolean reported = false;
										for (Iterator it4 = nameList
												.iterator(); it4.hasNext();) {
											ASTName nameVar = (ASTName) it4
													.next();
											if (nameVar != null) {
												String nameVl = nameVar
														.getImage();
												// Name images include any qualifier, so
												// ps.executeUpdate matches through contains, as
												// would executeUpdateAll.
												if (nameVl.contains("executeUpdate")) {
													// The whole expression is reported, once for each
													// matching name under it.
													addViolation(data, priExpr);
													reported = true;
	
												}
											}
										}
										// After the first expression that is reported, this
										// break skips the rest of the statement's expressions.
										if (reported) {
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
		return super.visit(node, data);
	}
	
	@Override
	public Object visit(ASTWhileStatement node, Object data) {
		// Same scheme as the for-loop check in the method visit, applied to each while statement
		// as the traversal reaches it.
		List whileDec = node.findChildrenOfType(ASTStatement.class);
		if (whileDec != null && whileDec.size() > 0) {
			for (Iterator it5 = whileDec.iterator(); it5.hasNext();) {
				ASTStatement whileStmt = (ASTStatement) it5.next();
				
				List WhileExpr = whileStmt.findChildrenOfType(ASTPrimaryExpression.class);
				if (WhileExpr != null && WhileExpr.size() > 0) {
					for (Iterator whilePriIt = WhileExpr.iterator(); whilePriIt.hasNext();) {
						ASTPrimaryExpression whilePri = (ASTPrimaryExpression) whilePriIt.next();
						// Expressions of deeper statements are skipped here and handled when the
						// iteration reaches their own statement, which is also in whileDec; the
						// loop condition has no statement inside the loop and is never checked.
						if (whilePri.getFirstParentOfType(ASTStatement.class) != whileStmt) {
							continue;
						}
						List namList = whilePri.findChildrenOfType(ASTName.class);
						if (!namList.isEmpty() && namList.size() > 0) {
							boolean reported = false;
							for (Iterator whileNameIt = namList.iterator(); whileNameIt.hasNext();) {
								ASTName namVar = (ASTName) whileNameIt.next();
								String nameVal = namVar.getImage();
								if (nameVal != null && nameVal.contains("executeUpdate")) {
									addViolation(data, whilePri);
									reported = true;

								}
							}
							// This break has the same effect as in the for-loop check and stops
							// after the first expression that is reported.
							if (reported) {
								break;
							}
						}
					}
				}
			}

		}
		return super.visit(node, data);
	}
	
	@Override
	public Object visit(ASTDoStatement node, Object data) {
		// Mirrors the while check; the trailing condition of a do loop likewise lies outside every
		// statement found here.
		List doDec = node.findChildrenOfType(ASTStatement.class);
		if (doDec != null && doDec.size() > 0) {
			for (Iterator it6 = doDec.iterator(); it6.hasNext();) {
				ASTStatement whileStmt = (ASTStatement) it6.next();
				
				List doExpr = whileStmt.findChildrenOfType(ASTPrimaryExpression.class);
				if (doExpr != null && doExpr.size() > 0) {
					for (Iterator doPriIt = doExpr.iterator(); doPriIt.hasNext();) {
						ASTPrimaryExpression doPri = (ASTPrimaryExpression) doPriIt.next();
						if (doPri.getFirstParentOfType(ASTStatement.class) != whileStmt) {
							continue;
						}
						List nmList = doPri.findChildrenOfType(ASTName.class);
						if (nmList != null && nmList.size() > 0) {
							boolean reported = false;
							for (Iterator doNameIt = nmList.iterator(); doNameIt.hasNext();) {
								ASTName nmVar = (ASTName) doNameIt.next();
								String namVal = nmVar.getImage();
								
								// This is the same substring test as above, so any qualified name
								// containing executeUpdate counts.
								if (namVal != null && namVal.contains("executeUpdate")) {
									
									addViolation(data, doPri);
									reported = true;

								}
							}
							// This break has the same effect as in the for-loop check and stops
							// after the first expression that is reported.
							if (reported) {
								break;
							}
						}
					}
				}
			}

		}
		// Continues into the do body so that loops nested in it are visited too.
		return super.visit(node, data);
	}
	
}
