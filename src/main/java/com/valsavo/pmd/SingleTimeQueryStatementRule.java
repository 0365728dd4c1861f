/*
 * Flags SQL table creation or alteration literals that appear in a method after a prepareStatement
 * call, checking each method declaration PMD visits. The method walks every block statement, then
 * the statement expressions and local variable declarations belonging to it, then their primary
 * expressions. A prefix name containing "prepareStatement" sets prepareCalled, which stays set for
 * the rest of the method's scan. After that, any literal under a suffix that matches one of the
 * DDL texts is reported. Prefixes of an expression are scanned before its suffixes, so a call and
 * its literal argument in the same expression are caught together.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTPrimarySuffix;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.SimpleNode;

public class SingleTimeQueryStatementRule extends AbstractJavaRule{
	private static int counter=0;
	/**
	 * prepareCalled is local, so it starts false for every method, and earlier methods never
	 * affect later ones.
	 */
	public Object visit(ASTMethodDeclaration node, Object data) {
		List blockStmtlst = new ArrayList();
		List stmtExprlst = new ArrayList();
		List exprlst = new ArrayList();
		List priExprlst = new ArrayList();
		List priPreFixlst = new ArrayList();
		List priPreSufflst = new ArrayList();
		boolean createCalled =false;
		boolean prepareCalled =false;
		ASTBlockStatement blkStmt=null;
		ASTPrimaryExpression primExpr=null;
		// findChildrenOfType returns block statements at every depth, so statements inside if,
		// loop and try blocks are included.
		blockStmtlst = node.findChildrenOfType(ASTBlockStatement.class);
		if (blockStmtlst.size() > 0) {
			for(Iterator i = blockStmtlst.iterator();i.hasNext();){
				
					blkStmt = (ASTBlockStatement)i.next();
					stmtExprlst = blkStmt.findChildrenOfType(ASTStatementExpression.class);
					// Local declarations are added so that a form like PreparedStatement ps =
					// con.prepareStatement(...) is searched as well as plain statement
					// expressions.
					stmtExprlst.addAll(blkStmt.findChildrenOfType(ASTLocalVariableDeclaration.class));
					if (stmtExprlst.size() > 0) {
						for(Iterator j = stmtExprlst.iterator();j.hasNext();){
							SimpleNode stmtExpr = (SimpleNode)j.next();
							exprlst = stmtExpr.findChildrenOfType(ASTExpression.class);
							// The parent check keeps a statement from being handled twice: once
							// under an outer block statement such as an if, and again under its
							// own inner one.
							if (exprlst.size() > 0 && stmtExpr.getFirstParentOfType(ASTBlockStatement.class) == blkStmt) {
								// Only statement expressions and local declarations that contain at
								// least one expression, each under its own block statement, are
								// searched further. Their primary expressions are then taken
								// from the whole statement expression.
								Iterator k = exprlst.iterator();
								if(k.hasNext()){
									ASTExpression expr = (ASTExpression)k.next();
									priExprlst = stmtExpr.findChildrenOfType(ASTPrimaryExpression.class);
									if (priExprlst.size() > 0) {
										for(Iterator l = priExprlst.iterator();l.hasNext();){
											primExpr = (ASTPrimaryExpression)l.next();
											if (primExpr.containsChildOfType(ASTPrimaryPrefix.class)) {
												priPreFixlst = primExpr.findChildrenOfType(ASTPrimaryPrefix.class);
												if (priPreFixlst.size() >0) {
													for(Iterator m=priPreFixlst.iterator();m.hasNext();){
														ASTPrimaryPrefix primPrifix = (ASTPrimaryPrefix)m.next();
														if (primPrifix.containsChildOfType(ASTName.class)) {
															List astNameLst =primPrifix.findChildrenOfType(ASTName.class);
															for(Iterator n=astNameLst.iterator();n.hasNext();){
																ASTName astName = (ASTName)n.next();
																// contains matches qualified names, so
																// "conn.prepareStatement" and "conn.createStatement"
																// both count.
																if(astName.getImage().contains("createStatement")){
																	createCalled=true;
																}
																if (astName.getImage().contains("prepareStatement")) {
																	prepareCalled = true;
																}
															}
														}
													}
												}
											}
											// For con.prepareStatement("CREATE TABLE t (id int)")
											// the prefix name has just set prepareCalled, and the
											// literal sits under this suffix's arguments, so it is
											// reported here.
											if (primExpr.containsChildOfType(ASTPrimarySuffix.class)) {
												priPreSufflst = primExpr.findChildrenOfType(ASTPrimarySuffix.class);
												if (priPreSufflst.size() > 0) {
													for(Iterator m=priPreSufflst.iterator();m.hasNext();){
														ASTPrimarySuffix primSuffx = (ASTPrimarySuffix)m.next();
														if (primSuffx.containsChildOfType(ASTPrimaryPrefix.class)) {
															List prPreLst = primSuffx.findChildrenOfType(ASTPrimaryPrefix.class);
															for(Iterator n=prPreLst.iterator();n.hasNext();){
																ASTPrimaryPrefix primPrifx = (ASTPrimaryPrefix)n.next();
																if (primPrifx.containsChildOfType(ASTLiteral.class)) {
																	List astLits = primPrifx.findChildrenOfType(ASTLiteral.class);
																	for(Iterator p=astLits.iterator();p.hasNext();){
																		ASTLiteral astLit = (ASTLiteral)p.next(); 
																		if (astLit.getImage()!= null) {
																			// Matching is on the literal's image, quotes
																			// included. Only the all-lowercase and all-uppercase
																			// forms count, so "Create Table" is not reported.
																			if((astLit.getImage().contains("create table") ||
																					astLit.getImage().contains("CREATE TABLE") ||
																					astLit.getImage().contains("alter table") || 
																					astLit.getImage().contains("ALTER TABLE") ||
																					astLit.getImage().contains("createStatement")) && prepareCalled){
																				// The violation is placed on the literal rather than
																				// on the call.
																				this.addViolation(data, astLit);
																				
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
					}
				
			}
		}
		return super.visit(node, data);
	}

}
