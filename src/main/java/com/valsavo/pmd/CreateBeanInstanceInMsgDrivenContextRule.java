/*
 * Reports a lookup through LookUpBean.getEJBHome made inside a try statement of a message-driven
 * class's ordinary methods. The class visit decides from the first implemented type whether the
 * class counts as message-driven. If it does, the lookup search walks every method under the class
 * except setMessageDrivenContext and ejbCreate. Within each method the search descends through
 * block, statement, try and statement expression, then through casts, primary expressions and
 * their prefixes, and reports each name node whose text contains the lookup call.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlock;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTCastExpression;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.ASTTryStatement;
import net.sourceforge.pmd.ast.SimpleNode;

public class CreateBeanInstanceInMsgDrivenContextRule extends AbstractJavaRule {
	List namelist = new ArrayList();

	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		ASTClassOrInterfaceType astClassInter = null;
		List classOrInter = new ArrayList();
		List impl = new ArrayList();
		// Implements lists are gathered from all descendants, so when the class itself implements
		// nothing, the first list of a nested class decides, and the lookup search still runs over
		// this whole class.
		impl = node.findChildrenOfType(ASTImplementsList.class);
		if (impl != null && impl.size() > 0) {
			Iterator itr = impl.iterator();

			while (itr.hasNext()) {
				ASTImplementsList astimpl = (ASTImplementsList) itr.next();
				if (astimpl != null) {
					classOrInter = astimpl.findChildrenOfType(ASTClassOrInterfaceType.class);
					if (classOrInter != null && classOrInter.size() > 0) {
						Iterator itr1 = classOrInter.iterator();
						// only the first implemented type of the first non-empty list is checked
						if (itr1.hasNext()) {
							astClassInter = (ASTClassOrInterfaceType) itr1.next();
							if (astClassInter != null && astClassInter.getImage() != null) {
								// The comparison is exact and case-sensitive, so the type must be
								// written as the simple name MessageDrivenBean or MessageListener.
								if (astClassInter.getImage().equals("MessageDrivenBean")
										|| astClassInter.getImage().equals("MessageListener")) {
									findObject(node, data);
								}
							}
						}
						break;
					}
				}
			}
		}
		return super.visit(node, data);
	}

	private void findObject(ASTClassOrInterfaceDeclaration node, Object data) {

		SimpleNode simpleNode = null;
		List mdecls = new ArrayList();
		ASTName nameNode = null;
		List primaryList = null;
		ASTPrimaryPrefix primaryNode = null;

		// Methods of nested and anonymous classes are included as well.
		mdecls = node.findChildrenOfType(ASTMethodDeclaration.class);
		if (mdecls != null && mdecls.size() > 0) {
			Iterator it3 = mdecls.iterator();

			while (it3.hasNext()) {

				ASTMethodDeclaration mdecl = (ASTMethodDeclaration) it3.next();
				if (mdecl != null) {
					// Names are compared ignoring case, so a method named EJBCREATE is skipped
					// too; a method whose name is null is also skipped.
					if (mdecl.getMethodName() != null
							&& !mdecl.getMethodName().equalsIgnoreCase("setMessageDrivenContext")
							&& !mdecl.getMethodName().equalsIgnoreCase("ejbCreate")) {

						// Each level searches all descendants rather than only direct children.
						// The cast may therefore sit at any depth inside the try, for example in
						// an assignment within a nested if. Each statement, try and statement
						// expression is taken once, under its nearest block, statement and try.
						List blk = mdecl.findChildrenOfType(ASTBlock.class);
						if (blk != null && blk.size() > 0) {
							Iterator itc1 = blk.iterator();
							while (itc1.hasNext()) {

								ASTBlock astblk = (ASTBlock) itc1.next();
								if (astblk != null) {
									List blkstmt = astblk.findChildrenOfType(ASTBlockStatement.class);
									if (blkstmt != null && blkstmt.size() > 0) {
										Iterator itc2 = blkstmt.iterator();
										while (itc2.hasNext()) {
											ASTBlockStatement astbls = (ASTBlockStatement) itc2.next();
											// Keeping only statements whose nearest block is this
											// one stops a statement of an inner block from being
											// examined again under each outer block.
											if (astbls != null && astbls.getFirstParentOfType(ASTBlock.class) == astblk) {
												List trystmt = astbls.findChildrenOfType(ASTTryStatement.class);
												if (trystmt != null && trystmt.size() > 0) {
													Iterator itc3 = trystmt.iterator();
													while (itc3.hasNext()) {
														ASTTryStatement asttry = (ASTTryStatement) itc3.next();
														if (asttry != null && asttry.getFirstParentOfType(ASTBlockStatement.class) == astbls) {
															List stmtexp = asttry
																	.findChildrenOfType(ASTStatementExpression.class);
															if (stmtexp != null && stmtexp.size() > 0) {
																Iterator itc4 = stmtexp.iterator();

																while (itc4.hasNext()) {
																	ASTStatementExpression astexp = (ASTStatementExpression) itc4
																			.next();
																	// Statement expressions in the try's catch and
																	// finally parts also have this try as their nearest
																	// try, so casts there are checked too.
																	if (astexp != null && astexp.getFirstParentOfType(ASTTryStatement.class) == asttry) {
																		// Only statement expressions are searched, so a cast
																		// in a local declaration's initializer, as in
																		// FooHome h = (FooHome) LookUpBean.getEJBHome(x);,
																		// is not examined, while the assignment h =
																		// (FooHome) LookUpBean.getEJBHome(x); is.
																		List castdec = astexp
																				.findChildrenOfType(ASTCastExpression.class);
																		if (castdec != null && castdec.size() > 0) {
																			Iterator itc5 = castdec.iterator();
																			while (itc5.hasNext()) {
																				ASTCastExpression astcast = (ASTCastExpression) itc5
																						.next();
																				if (astcast != null) {
																					List pridec = astcast
																							.findChildrenOfType(ASTPrimaryExpression.class);
																					if (pridec != null
																							&& pridec.size() > 0) {
																						Iterator itc6 = pridec.iterator();
																						while (itc6.hasNext()) {
																							ASTPrimaryExpression astpri = (ASTPrimaryExpression) itc6
																									.next();
																							if (astpri != null) {
																								primaryList = astpri
																										.findChildrenOfType(ASTPrimaryPrefix.class);
																								if (primaryList != null
																										&& primaryList
																												.size() > 0) {
																									Iterator it7 = primaryList
																											.iterator();
																									while (it7.hasNext()) {
																										primaryNode = (ASTPrimaryPrefix) it7
																												.next();
																										// A method call's qualified target appears as the
																										// Name under the prefix, for example
																										// LookUpBean.getEJBHome for
																										// LookUpBean.getEJBHome(x); prefixes such as this or
																										// a literal have no Name child and are skipped.
																										if (primaryNode != null
																												&& primaryNode
																														.jjtGetNumChildren() > 0
																												&& primaryNode
																														.jjtGetChild(
																																0) instanceof ASTName) {
																											nameNode = (ASTName) primaryNode
																													.jjtGetChild(
																															0);
																											simpleNode = nameNode;
																											// contains is used rather than equals, so a
																											// qualified form such as pkg.LookUpBean.getEJBHome
																											// also matches; primary expressions nested in the
																											// cast's arguments are searched too, so a lookup
																											// passed as an argument is also reported.
																											if (simpleNode != null
																													&& simpleNode
																															.getImage() != null
																													&& simpleNode
																															.getImage()
																															.contains(
																																	"LookUpBean.getEJBHome")) {
																												// The violation is placed on the name node, so each
																												// matching call is reported separately.
																												addViolation(
																														data,
																														simpleNode);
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
