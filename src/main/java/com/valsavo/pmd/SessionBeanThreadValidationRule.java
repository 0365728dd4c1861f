/*
 * Reports calls that look like thread control (a dotted name ending in .start, .stop, .suspend or
 * .resume) inside try statements in the methods of classes whose implements list names
 * SessionBean. The class visit finds every body declaration and implements list below the
 * declaration and, for each SessionBean entry, hands each body declaration to hasExprChild. That
 * method walks down through methods, blocks, try statements, the blocks under each try, block
 * statements, primary expressions, prefixes and names, and adds a violation on each matching name
 * node.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlock;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBodyDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTTryStatement;

public class SessionBeanThreadValidationRule extends AbstractJavaRule {

	/**
	 * Holds the match result of the last name tested; hasExprChild overwrites it for every name,
	 * so it carries no state from one name to the next.
	 */
	private boolean flag=false;
	/**
	 * Last name node examined by hasExprChild, left set after the call returns.
	 */
	ASTName nam=null;
	/**
	 * Last implements list and body declaration reached by the class visit; they are used only as
	 * working slots there.
	 */
	ASTImplementsList impList=null;
	ASTClassOrInterfaceBodyDeclaration exprNode=null;
	/**
	 * 
	 * This function is for getting all the Class Declarations.
	 * For session beans the body declarations are checked for thread control calls.
	 * 
	 */
	public Object visit(ASTClassOrInterfaceDeclaration node,Object data)	{
		// Collected before the SessionBean test because every body declaration below the class is
		// checked once a SessionBean entry is found.
		List clsDec=node.findChildrenOfType(ASTClassOrInterfaceBodyDeclaration.class);
		List classDec=node.findChildrenOfType(ASTImplementsList.class);
		if(classDec!=null && classDec.size()>0)	{
			Iterator it1=classDec.iterator();
			while(it1.hasNext())	{
				impList=(ASTImplementsList)it1.next();
				if(impList!=null)	{
					List impDec=impList.findChildrenOfType(ASTClassOrInterfaceType.class);
					Iterator it2=impDec.iterator();
					while(it2.hasNext())	{
						ASTClassOrInterfaceType classIntf=(ASTClassOrInterfaceType)it2.next();
						if(classIntf!=null)	{
							String classType=classIntf.getImage();
							// The image is the type name as written, so only the simple name
							// SessionBean matches and a qualified javax.ejb.SessionBean does not
							// equal it.
							if(classType!=null&&classType.equals("SessionBean"))	{
								Iterator clsDecIt=clsDec.iterator();
								while(clsDecIt.hasNext())	{
									exprNode=(ASTClassOrInterfaceBodyDeclaration)clsDecIt.next();
									if(exprNode!=null)	{
										// The boolean result is not used here; violations are
										// added inside the call.
										hasExprChild(exprNode,data);
									}
								}
							}
						}
					}
				}
				
			}
		}
		// Continuing the visit lets nested class declarations get their own check.
		return super.visit(node,data);
	}
	
	private boolean hasExprChild(ASTClassOrInterfaceBodyDeclaration fir,Object data)	{
		List methVals=new ArrayList();
		List primprifs=new ArrayList();
		List trystmt=new ArrayList();
		List blk=new ArrayList();
		List blkstmt=new ArrayList();
		List priexp=new ArrayList();
		List pripre=new ArrayList();
		
		if(fir!=null)	{
			methVals=fir.findChildrenOfType(ASTMethodDeclaration.class);
			if(methVals!=null&&methVals.size()>0)	{
				Iterator it=methVals.iterator();
				while(it.hasNext())	{
					ASTMethodDeclaration methDec=(ASTMethodDeclaration)it.next();
					if(methDec!=null)	{
						// Blocks anywhere below the method, nested ones included, are searched for
						// try statements.
						primprifs=methDec.findChildrenOfType(ASTBlock.class);
						if(primprifs!=null && primprifs.size()>0)	{
							Iterator itr=primprifs.iterator();
							while(itr.hasNext())	{
								ASTBlock astblk=(ASTBlock)itr.next();
								if(astblk!=null)	{
									trystmt=astblk.findChildrenOfType(ASTTryStatement.class);
									if(trystmt!=null && trystmt.size()>0)	{
										Iterator itr1=trystmt.iterator();
										while(itr1.hasNext())	{
											ASTTryStatement asttry=(ASTTryStatement)itr1.next();
											if(asttry!=null)	{
												// The blocks under a try include its body and those
												// of its catch and finally clauses, so calls in
												// handlers are reported too.
												blk=asttry.findChildrenOfType(ASTBlock.class);
												if(blk!=null && blk.size()>0)	{
													Iterator itr2=blk.iterator();
													while(itr2.hasNext())	{
														ASTBlock astblock=(ASTBlock)itr2.next();
														if(astblock!=null)	{
															blkstmt=astblock.findChildrenOfType(ASTBlockStatement.class);
															if(blkstmt!=null && blkstmt.size()>0)	{
																Iterator itr3=blkstmt.iterator();
																while(itr3.hasNext())	{
																	ASTBlockStatement aststmt=(ASTBlockStatement)itr3.next();
																	if(aststmt!=null)	{
																		priexp=aststmt.findChildrenOfType(ASTPrimaryExpression.class);
																		if(priexp!=null && priexp.size()>0)	{
																			Iterator itr4=priexp.iterator();
																			while(itr4.hasNext())	{
																				ASTPrimaryExpression astpri=(ASTPrimaryExpression)itr4.next();
																				if(astpri!=null)	{
																					pripre=astpri.findChildrenOfType(ASTPrimaryPrefix.class);
																					if(pripre!=null && pripre.size()>0)	{
																						Iterator itrr=pripre.iterator();
																						while(itrr.hasNext())	{
																							ASTPrimaryPrefix astClassInter=(ASTPrimaryPrefix)itrr.next();
																							if(astClassInter!=null)	{
																								List names=astClassInter.findChildrenOfType(ASTName.class);
																								if(names!=null&&names.size()>0)	{
																									Iterator itrrr=names.iterator();
																									while(itrrr.hasNext())	{
																										nam=(ASTName)itrrr.next();
																										if(nam!=null)	{
																											if(nam.getImage()!=null)	{
																												// Example: th.start ends with .start and is
																												// reported, while th.restart and a bare start do not
																												// match, since the dot is part of each suffix.
																												if(nam.getImage().endsWith(".start")||nam.getImage().endsWith(".stop")||
																														nam.getImage().endsWith(".suspend")||nam.getImage().endsWith(".resume"))	{
																													flag=true;
																												}
																												else	{
																													flag=false;
																												}
																												if(flag)	{
																													addViolation(data,nam);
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
		
		// Reflects the last name tested in this or an earlier call, not whether this call added a
		// violation.
		return flag;
	}
	
}
