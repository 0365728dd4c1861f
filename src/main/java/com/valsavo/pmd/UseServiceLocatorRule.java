/*
 * Reports names containing ".lookup" inside cast expressions in the methods of classes found to be
 * session beans, entity beans or servlets, unless the cast is to DataSource. The compilation-unit
 * visit clears the isEjb and isServlet flags. The class visit sets them from the implements and
 * extends lists, and its super.visit then descends into the class, so its methods are visited
 * after the flags are set. The method visit collects candidate names and checks them against the
 * flags.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlock;
import net.sourceforge.pmd.ast.ASTCastExpression;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTCompilationUnit;
import net.sourceforge.pmd.ast.ASTExtendsList;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * Rule that flags direct lookup calls in session beans, entity beans and servlets.
 */
public class UseServiceLocatorRule extends AbstractJavaRule {

	/**
	 * isEjb is set when the class implements SessionBean or EntityBean, and isServlet when it extends
	 * HttpServlet or GenericServlet. Both are cleared at the start of each file, since one rule
	 * instance checks every file of its thread.
	 */
	boolean isEjb = false;
	boolean isServlet = false;
	@Override
	public Object visit(ASTCompilationUnit node, Object data) {
		isEjb = false;
		isServlet = false;
		return super.visit(node, data);
	}
	/**
	 * Sets isEjb when an implemented type is SessionBean or EntityBean and isServlet when an
	 * extended type is HttpServlet or GenericServlet; it only sets the flags and never clears
	 * them.
	 */
	@Override
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		
		
		ASTImplementsList impList = null;
		ASTExtendsList exList = null;
		List impDec =null;
		List exDec =null;
		
				
	    //If the class implements SessionBean or EntityBean then specify a flag.
				List classDec = node.findChildrenOfType(ASTImplementsList.class); 
					
				if((classDec == null) || !(classDec != null && classDec.size() > 0)){

				}
			else{
					Iterator it1 = classDec.iterator();
					while(it1.hasNext()){
						
						impList  = (ASTImplementsList)it1.next();
						
						if(impList != null){
							impDec = impList.findChildrenOfType(ASTClassOrInterfaceType.class);					
						
							if((impDec == null) || !(impDec != null && impDec.size() > 0)){

							}else{
								Iterator it2 = impDec.iterator();
								while(it2.hasNext()){
									
									ASTClassOrInterfaceType classIntf = (ASTClassOrInterfaceType)it2.next();
									
									// The image must equal SessionBean or EntityBean exactly, case
									// included.
									if(classIntf != null && classIntf.getImage() != null && (classIntf.getImage().equals("SessionBean") || classIntf.getImage().equals("EntityBean"))){
										
										isEjb = true;										
	 								}
								}
							}
						}
					}
				}
				
				//If any servlet in ClassDeclaration then specify a flag.
				classDec = node.findChildrenOfType(ASTExtendsList.class); 
				
				if((classDec == null) || !(classDec != null && classDec.size()>0)){
				
				}
				else{
						Iterator it1 = classDec.iterator();
						while(it1.hasNext()){
							
							exList  = (ASTExtendsList)it1.next();
							
							if(exList != null){				
								
								exDec = exList.findChildrenOfType(ASTClassOrInterfaceType.class);
							
								if((exDec == null) || !(exDec != null && exDec.size()>0)){
								
								}
								else{
									Iterator it2 = exDec.iterator();
									while(it2.hasNext()){
										
										ASTClassOrInterfaceType clsIntf = (ASTClassOrInterfaceType)it2.next();
										
										if(clsIntf != null && clsIntf.getImage() != null && (clsIntf.getImage().equals("HttpServlet") || clsIntf.getImage().equals("GenericServlet"))){
											isServlet = true;
										}
									}
							   }
						   }
						}	
				   }
		
		// Descending after the flags are set is what lets the method visit below see them.
		return super.visit(node, data);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object visit(ASTMethodDeclaration node, Object data) {
		
		// These lists are replaced by search results before use; namelist alone accumulates across
		// the whole method.
		List blkdec = new ArrayList();
		
		
		List stdec = new ArrayList();
		List castdec = new ArrayList();
		List pridec = new ArrayList();
		List namedec = new ArrayList();
		List namelist = new ArrayList();
		
		
		//find all Block nodes
		blkdec = node.findChildrenOfType(ASTBlock.class);
		
		// Only the first block that yields any statement expression or local declaration is
		// examined; because the search descends, statements in its nested blocks are included.
		if (blkdec != null && blkdec.size()>0) {
			
			Iterator it1 = blkdec.iterator();
			while(it1.hasNext()){

				ASTBlock  astblk = (ASTBlock )it1.next();
			
				if(astblk != null){
					
					//find all StatementExpression and LocalVariableDeclaration nodes
					stdec = astblk.findChildrenOfType(ASTStatementExpression.class);
					// Local declarations are added so that initialisers such as "Foo f = (Foo)
					// ctx.lookup(name);" are covered as well as assignments.
					stdec.addAll(astblk.findChildrenOfType(ASTLocalVariableDeclaration.class));
					
					if (stdec != null && stdec.size()>0) {
						Iterator itt1 = stdec.iterator();
						while(itt1.hasNext()){
							
							SimpleNode aststmt = (SimpleNode)itt1.next();

							if(aststmt != null){
								
								//find all CastExpressions nodes
								castdec = aststmt.findChildrenOfType(ASTCastExpression.class);
								
								if (castdec != null && castdec.size()>0) {
									
									Iterator itt2 = castdec.iterator();
									while(itt2.hasNext()){	
										
										ASTCastExpression astcast = (ASTCastExpression)itt2.next();
										
										if(astcast != null){
											
											// find ClassOrInterfaceType nodes
											List clsrin = astcast.findChildrenOfType(ASTClassOrInterfaceType.class);
											//verify class type in the loop
											if (clsrin != null && clsrin.size()>0) {
												Iterator clsrinIt = clsrin.iterator();
												while(clsrinIt.hasNext()){

													ASTClassOrInterfaceType ctype = (ASTClassOrInterfaceType)clsrinIt.next();
											
													if(ctype != null && ctype.getImage() != null){
											
														// A cast to DataSource, compared ignoring case, is
														// left alone: "(DataSource) ctx.lookup(name)" adds
														// no names, while "(Home) ctx.lookup(name)" adds
														// ctx.lookup.
														if(!ctype.getImage().equalsIgnoreCase("DataSource")){
															pridec = astcast.findChildrenOfType(ASTPrimaryExpression.class);
								
															if ((pridec == null) || !(pridec != null && pridec.size()>0)) {
												
															}
															else{
																Iterator itt3=pridec.iterator();
																while(itt3.hasNext()){
																	
																	ASTPrimaryExpression  astpri = (ASTPrimaryExpression)itt3.next();
																	
																	if(astpri != null){
																		namedec = astpri.findChildrenOfType(ASTName.class);
																		
																		if ((namedec == null) || !(namedec != null && namedec.size()>0)) {
																			
																		}else{
																			Iterator itt4=namedec.iterator();
																			while(itt4.hasNext()){
																				
																				ASTName names = (ASTName)itt4.next();

																				// each name once, under its own primary expression
																				if(names != null && names.getFirstParentOfType(ASTPrimaryExpression.class) == astpri){
																					
																					// For "(Home) ctx.lookup(name)" the outer primary
																					// expression contributes ctx.lookup, and the
																					// argument's own primary expression contributes
																					// name.
																					namelist.add(names);
																				}
																			}
																		}
																	}
																}
															}
														}
														// Only the cast's own type, the first found, decides.
														break;
													}
												}
											}
										}
									}
								}
							}
						}
						// Leaves the block loop once one block has been scanned.
						break;
					}
				}
			}
		}
		
		// Names are checked only after the whole method is scanned, against the flags left by the
		// class visit.
		for(Iterator itr = namelist.iterator(); itr.hasNext(); ) {
		
			ASTName n = (ASTName) itr.next();
		
			// With neither flag set, nothing in the method is reported.
			if(n != null && n.getImage() != null && (isEjb || isServlet)){
			
				// This is a substring test: ctx.lookup and env.lookupLink both match, whereas a
				// bare lookup(name) call without a qualifier does not.
				if(n.getImage().contains(".lookup")){
			
					SimpleNode nod = n;
					addViolation(data, nod);
				
				}
			}
						
		}
		// super.visit keeps the traversal going, so methods of nested classes are visited too.
		return super.visit(node, data);
		
	}
}
